package ru.aldera.hivetaxidriverapp.data.network.rest.organizations

import retrofit2.Call
import retrofit2.http.GET

/**
 * The central server's list of organizations.
 */
interface OrganizationsListApi {
    /**
     * getOrganizationsListApi() returns null when "central_url" is blank.
     */
    @GET("organizations")
    fun getOrganizationsList(): Call<List<Organization>>
}
