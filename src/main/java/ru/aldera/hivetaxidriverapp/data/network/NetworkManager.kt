package ru.aldera.hivetaxidriverapp.data.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi
import ru.aldera.hivetaxidriverapp.data.network.socket.WSClient
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import uz.onlinetaxi.driver.R

/**
 * The servers the app talks to. The central server's address is the "central_url" setting, by
 * default R.string.central_server_url; the fleet server is the one the central server lists for the
 * chosen organization, with its REST API and, at "socket", its JSON socket.
 */
class NetworkManager(private val context: Context, bus: HiveBus) {

    /**
     * Holds "central_url", "acquiring_url" and CentralLoginHelper's keys.
     */
    private val prefs = context.getSharedPreferences("network", Context.MODE_PRIVATE)
    /**
     * A single client shared by every Retrofit built here and by the socket.
     */
    private val http = OkHttpClient()
    private val gson = Gson()
    /**
     * Retrofit callbacks are posted here, so they run on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * The central API is rebuilt on each use, so a changed "central_url" takes effect on the next
     * call.
     */
    private val centralLoginHelper = CentralLoginHelper(prefs) { central()?.create(CentralLoginHelper.Api::class.java) }

    /**
     * "socket" is appended with no separator, so the saved server must end with "/". For example,
     * "X/" gives "X/socket".
     */
    val socket = WSClient(http, gson, bus) { centralLoginHelper.server()?.let { "${it}socket" } }

    fun getCentralLoginHelper(): CentralLoginHelper = centralLoginHelper

    fun getOrganizationsListApi(): OrganizationsListApi? = central()?.create(OrganizationsListApi::class.java)

    /**
     * Null until the central server has listed a fleet server.
     */
    fun getHiveApi(): HRApi? = fleet()?.create(HRApi::class.java)

    /** The fleet server's REST API, once the central server has listed it. */
    fun fleet(): Retrofit? = centralLoginHelper.server()?.let { retrofit(it) }

    /** The bank's acquiring API, at the "acquiring_url" setting, by default R.string.acquiring_server_url. */
    fun acquiring(): Retrofit = retrofit(prefs.getString("acquiring_url", null) ?: context.getString(R.string.acquiring_server_url))

    /**
     * A missing setting falls back to the default, while a blank one yields null and turns central
     * calls off.
     */
    private fun central(): Retrofit? =
        prefs.getString("central_url", context.getString(R.string.central_server_url))
            ?.takeIf { it.isNotBlank() }?.let { retrofit(it) }

    /**
     * Retrofit rejects a base URL that does not end in "/".
     */
    private fun retrofit(baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(http)
        .callbackExecutor { main.post(it) }
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
