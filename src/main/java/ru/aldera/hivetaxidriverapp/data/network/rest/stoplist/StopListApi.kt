package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The stop-list API: the packages a stop list blocks, and reports about them.
 */
interface StopListApi {
    @GET("api/stoplist/{id}")
    suspend fun getBlockList(@Path("id") stopListId: String): List<String>?

    @POST("api/stoplist")
    suspend fun send(@Body pending: String)
}
