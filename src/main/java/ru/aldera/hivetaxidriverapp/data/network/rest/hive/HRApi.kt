package ru.aldera.hivetaxidriverapp.data.network.rest.hive

import countries.CountryList
import retrofit2.Call
import retrofit2.http.GET

/**
 * The fleet server's REST API.
 */
interface HRApi {
    /**
     * Reached only through getHiveApi(), which is null until a fleet server is listed.
     */
    @GET("api/countries")
    fun getCountries(): Call<CountryList>
}
