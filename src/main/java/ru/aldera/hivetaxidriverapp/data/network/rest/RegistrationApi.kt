package ru.aldera.hivetaxidriverapp.data.network.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registers a driver on the fleet server, which answers with the login to use.
 */
interface RegistrationApi {
    /**
     * Field names become the JSON keys as Gson reads them.
     */
    class Request(val name: String, val phone: String, val countryCode: Int, val regNumber: String)

    /**
     * Either field may be null, so the caller checks both.
     */
    class Login(val token: String?, val loginType: String?)

    /**
     * A relative path, resolved against the fleet server's base URL.
     */
    @POST("api/register")
    fun register(@Body request: Request): Call<Login>
}
