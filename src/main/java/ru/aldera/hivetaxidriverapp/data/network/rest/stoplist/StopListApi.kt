package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.io.IOException

/**
 * The stop-list API: the packages a stop list blocks, and reports about them.
 */
interface StopListApi {
    /**
     * Returns the raw Response so getBlockList can take a null body on an error status. Only
     * IOException is caught there.
     */
    @GET("api/stoplist/{id}")
    suspend fun getBlockListResponse(@Path("id") stopListId: String): Response<List<String>>

    /** The packages the stop list blocks; null when the list can't be had. */
    suspend fun getBlockList(stopListId: String): List<String>? =
        try { getBlockListResponse(stopListId).body() } catch (e: IOException) { null }

    /**
     * The Gson converter writes the string as a JSON string, quoted.
     */
    @POST("api/stoplist")
    suspend fun send(@Body pending: String)
}
