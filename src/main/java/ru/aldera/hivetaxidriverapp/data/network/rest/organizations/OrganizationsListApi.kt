package ru.aldera.hivetaxidriverapp.data.network.rest.organizations

import http.ApiCall
import retrofit2.http.GET

/**
 * The central server's list of organizations.
 */
interface OrganizationsListApi {
    @GET("organizations")
    fun getOrganizationsList(): ApiCall<List<Organization>>
}
