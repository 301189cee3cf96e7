package ru.aldera.hivetaxidriverapp.data.network

import android.content.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The central login server: the organization chosen on this device, and the fleet servers that
 * serve it (kept for the REST API and the socket).
 */
class CentralLoginHelper(private val prefs: SharedPreferences, private val api: () -> Api?) {

    interface Listener {
        fun onGotServerList(servers: List<String>)
        fun onError()
    }

    interface Api {
        @GET("servers")
        fun getServers(@Query("package") organizationPackage: String?): Call<List<String>>
    }

    fun getOrganizationPackage(): String? = prefs.getString(ORGANIZATION, null)

    fun setOrganizationPackage(organizationPackage: String) {
        // A new organization drops the saved server list, since that list belonged to the previous
        // organization.
        prefs.edit().putString(ORGANIZATION, organizationPackage).remove(SERVERS).apply()
    }

    /** Forgets the chosen organization and its servers: the start flow asks again. */
    fun clearOrganization() {
        prefs.edit().remove(ORGANIZATION).remove(SERVERS).apply()
    }

    /** The fleet server saved from the last list, or null before one was got. */
    fun server(): String? = prefs.getString(SERVERS, null)?.split(' ')?.firstOrNull()

    fun requestLocalServerList(listener: Listener) {
        // With no central server API, the error is reported at once and no request is made.
        val api = api() ?: return listener.onError()
        api.getServers(getOrganizationPackage()).enqueue(object : Callback<List<String>> {
            // Retrofit callbacks run on the main thread, through the callback executor
            // NetworkManager gives its Retrofit.
            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                val servers = response.body()
                // A null body (an error status) or an empty list counts as an error, and the saved
                // list stays as it was.
                if (servers.isNullOrEmpty()) return listener.onError()
                // Stored joined by spaces, and server() reads back the first entry. For example,
                // ["a/", "b/"] is stored as "a/ b/".
                prefs.edit().putString(SERVERS, servers.joinToString(" ")).apply()
                listener.onGotServerList(servers)
            }

            // A network failure is reported the same way as an empty answer.
            override fun onFailure(call: Call<List<String>>, t: Throwable) = listener.onError()
        })
    }

    private companion object {
        const val ORGANIZATION = "organization_package"
        const val SERVERS = "servers"
    }
}
