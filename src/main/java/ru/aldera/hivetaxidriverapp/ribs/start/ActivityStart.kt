/*
 * Decides where the app goes at launch. onCreate makes sure a StartRouter exists in Navigation,
 * then calls routeStartup. When no organization list is cached, routeStartup loads one, picks an
 * organization package or shows a picker, and runs again. With organizations cached, it resumes an
 * unfinished registration or fetches the local server list. It then loads countries if needed and
 * hands off to registration, PIN entry or the driver service. Network callbacks reach back through
 * the companion functions, and onDestroy cancels pending retries and the timer.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import permissions.Permissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.serverslist.FragmentServersList
import uz.onlinetaxi.driver.R
import java.util.Timer

class ActivityStart : AppCompatActivity() {

    /**
     * Set only by navigateToMainFlow, where it runs StartPollTask to finish this activity;
     * onDestroy cancels it and clears it.
     */
    private var refreshTimer: Timer? = null
    /**
     * Posts on the main looper, so retried loads run on the UI thread; onDestroy removes all its
     * callbacks so no retry fires after destruction.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Reuses a StartRouter already registered under "StartRouter" or builds, attaches and pushes a
     * new one; the held value is the interactor. Because onDestroy detaches the router only when
     * not changing configurations, a recreated instance finds the existing one here.
     */
    private val routerHolder =
        lazy {
            (Navigation.find("StartRouter") as? StartRouter)
                ?.let { existing ->
                    existing.interactor()
                } ?: run {
                val appComponent = (application as App).appComponent
                val router =
                    StartRouter(appComponent.startBuilder().build()).apply {
                        interactor().attachRouter(this)
                        Navigation.push(this, true)
                    }
                router.interactor()
            }
        }

    class Launcher {
        companion object {
            /**
             * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context such as the
             * application.
             */
            fun start(context: Context) {
                context.startActivity(
                    Intent(context, ActivityStart::class.java)
                        .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // StartRouter yaratilishini ta'minlaymiz
        routerHolder.value
        routeStartup()
    }

    /**
     * Re-entered through proceedStartup and checkCountriesThenRoute. Each pass sets the layout
     * again and reads state afresh, so a pass after organizations are stored takes the else
     * branch.
     */
    private fun routeStartup() {
        setContentView(R.layout.activity_start)

        // Tashkilotlar ro'yxati hali yuklanmagan bo'lsa
        if (App.app.appComponent.sessionStorage().organizations == null) {
            // Reset before loading; only a response with two or more organizations sets it back to
            // true.
            App.app.appComponent.preferences().setMultipleOrganizations(false)
            val requiredPermissions = Permissions.REQUIRED
            loadOrganizations()
        } else {
            // A "state" key in "regstate" marks an unfinished registration, which is resumed
            // instead of the normal flow; NEW_TASK is needed because the application context
            // starts it.
            val sharedPreferences = App.app.getSharedPreferences("regstate", MODE_PRIVATE)
            if (sharedPreferences.contains("state")) {
                val context = applicationContext
                context.startActivity(
                    Intent(context, ActivityRegistration::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                finish()
                return
            }

            // The server names are not used here; only success or error matters. Success continues
            // to countries or the main flow, and error sends the driver to registration.
            App.app.appComponent.network().getCentralLoginHelper().requestLocalServerList(object : CentralLoginHelper.Listener
            {
                override fun onGotServerList(servers: List<String>)
                {
                    if (App.app.appComponent.sessionStorage().countries() == null) {
                        checkCountriesThenRoute(this@ActivityStart)
                    } else {
                        navigateToMainFlow(this@ActivityStart)
                    }
                }

                override fun onError()
                {
                    ActivityStartRegistration.start(this@ActivityStart)
                    this@ActivityStart.finish()
                }
            })

        }
    }

    private fun loadOrganizations() {
        // Without this API nothing can be loaded, so the app shows an error and exits.
        val organizationsListApi: OrganizationsListApi? = App.app.appComponent.network().getOrganizationsListApi()
        if (organizationsListApi == null) {
            Toast.makeText(
                applicationContext,
                R.string.act_start_error_get_countries,
                Toast.LENGTH_LONG
            ).show()
            finish()
            App.app.exit()
            return
        }

        // The response is cached even when null, which leaves organizations unset and retries the
        // load after a pause.
        organizationsListApi.getOrganizationsList().enqueue(object : Callback<List<Organization>> {
            override fun onResponse(call: Call<List<Organization>>, response: Response<List<Organization>>) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors also end in the
                // retry branch.
                val organizationList = response.body()
                App.app.appComponent.sessionStorage().organizations = organizationList
                val selectedOrganization = App.app.appComponent.network().getCentralLoginHelper().getOrganizationPackage()

                // An organization already chosen is never overwritten. With an empty list the
                // app's own package is used, and with one item its package is used. With two or
                // more, the multiple flag is set, and a name picker appears only if none is chosen
                // yet.
                when {
                    organizationList == null -> {
                        retryOrganizations(this@ActivityStart)
                    }
                    organizationList.isEmpty() -> {
                        if (selectedOrganization == null) {
                            App.app.appComponent.network().getCentralLoginHelper().setOrganizationPackage(
                                this@ActivityStart.application.packageName)
                        }
                        proceedStartup(this@ActivityStart)
                    }
                    organizationList.size == 1 -> {
                        if (selectedOrganization == null) {
                            App.app.appComponent.network().getCentralLoginHelper().setOrganizationPackage(
                                organizationList[0].packageName)
                        }
                        proceedStartup(this@ActivityStart)
                    }
                    else -> {
                        App.app.appComponent.preferences().setMultipleOrganizations(true)
                        if (selectedOrganization != null) {
                            proceedStartup(this@ActivityStart)
                            return
                        }

                        // Names keep the order of organizationList.
                        val namesList = ArrayList<String>()
                        for (organization in organizationList) {
                            namesList.add(organization.orgName)
                        }
                        // The progress bar is hidden so the picker is visible in its place.
                        findViewById<View>(R.id.pb_start_activity).visibility = View.GONE
                        // commitAllowingStateLoss avoids the exception a plain commit throws if
                        // this network callback arrives after the activity saved its state.
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.start_activity_container,
                                FragmentServersList().apply {
                                    arguments = Bundle().apply {
                                        putStringArrayList(
                                            "arg_servers_list_names",
                                            namesList
                                        )
                                    }
                                }
                            )
                            .commitAllowingStateLoss()
                    }
                }
            }

            override fun onFailure(call: Call<List<Organization>>, t: Throwable) {
                // A failed request is retried after a pause, for as long as this screen lives.
                retryOrganizations(this@ActivityStart)
            }
        })
    }

    /**
     * Timer and retries are stopped before teardown, so neither can touch a destroyed activity.
     */
    override fun onDestroy() {
        refreshTimer?.let {
            it.cancel()
            refreshTimer = null
        }
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // On rotation the router is kept for the new instance; it is only detached when the
        // activity really goes away.
        if (!isChangingConfigurations) {
            Navigation.find("StartRouter")?.let { Navigation.detach(it) }
        }
    }

    companion object {
        /**
         * There are three exits. An unauthorized user goes to registration. A "car" login without
         * a PIN entered this run goes to ActivityInitPin. Otherwise the driver service router is
         * built, initialised and pushed, and this activity is finished by StartPollTask.
         */
        fun navigateToMainFlow(activity: ActivityStart)
        {
            val appPreferences = App.app.appComponent.preferences()
            if (!appPreferences.isAuthorized()) {
                ActivityStartRegistration.start(activity.applicationContext)
                activity.finish()
            } else {
                if (appPreferences.loginType() == "car" && !App.pinEntered) {
                    val context = activity.applicationContext
                    context.startActivity(
                        Intent(context, ActivityInitPin::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    activity.finish()
                } else {
                    DriverServiceRouter(
                        App.app.appComponent.driverServiceBuilder().build()
                    ).apply {
                        // The interactor is attached to its router before init and before the
                        // push.
                        interactor().let {
                            it.attachRouter(this)
                            it.init()
                        }
                        Navigation.push(this, true)
                    }
                    activity.refreshTimer = Timer()
                    // The first run is immediate with a 300 ms period, but StartPollTask cancels
                    // itself on its first run.
                    activity.refreshTimer?.schedule(StartPollTask(activity), 0L, 300)
                }
            }
        }

        @JvmStatic
        fun proceedStartup(activity: ActivityStart)
        {
            activity.routeStartup()
        }

        @JvmStatic
        fun retryOrganizations(activity: ActivityStart)
        {
            // Retries wait 3000 ms each, with no cap on attempts; the isDestroyed check stops
            // retries once the activity is gone.
            if (!activity.isDestroyed) activity.retryHandler.postDelayed({ activity.loadOrganizations() }, RETRY_DELAY_MS)
        }

        private const val RETRY_DELAY_MS = 3000L

        @JvmStatic
        fun checkCountriesThenRoute(activity: ActivityStart)
        {
            val hiveApi: HRApi? = App.app.appComponent.network().getHiveApi()
            val storage = App.app.appComponent.sessionStorage()
            // Countries are fetched only when missing; CountriesCallback calls proceedStartup
            // again on success.
            if (storage.countries() == null && hiveApi != null) {
                hiveApi.getCountries().enqueue(CountriesCallback(activity))
                return
            }
            // Without an API to ask, countries cannot be had: the app stops, as when their request
            // fails.
            if (storage.countries() == null) {
                Toast.makeText(activity.applicationContext, R.string.act_start_error_get_countries, Toast.LENGTH_LONG).show()
                activity.finish()
                App.app.exit()
                return
            }
            // Countries are present, so routing starts over and the server list request is made
            // again.
            activity.routeStartup()
        }
    }
}
