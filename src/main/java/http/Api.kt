package http

/**
 * The REST call types: Retrofit's own, under the names the app uses.
 */
typealias ApiCall<T> = retrofit2.Call<T>
typealias ApiCallback<T> = retrofit2.Callback<T>
typealias ApiResponse<T> = retrofit2.Response<T>
