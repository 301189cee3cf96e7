package ru.aldera.hivetaxidriverapp.ribs.start

import android.widget.Toast
import countries.CountryList
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import ru.aldera.hivetaxidriverapp.App
import uz.onlinetaxi.driver.R

class CountriesCallback internal constructor(private val activity: ActivityStart) :
    ApiCallback<CountryList> {
    /**
     * Without countries the app cannot continue, so a failed request exits the app instead of
     * retrying.
     */
    override fun onFailure(call: ApiCall<CountryList>, t: Throwable) {
        t.printStackTrace()
        Toast.makeText(
            activity.applicationContext,
            R.string.act_start_error_get_countries,
            Toast.LENGTH_LONG
        ).show()
        activity.finish()
        App.app.exit()
    }

    override fun onResponse(
        call: ApiCall<CountryList>,
        response: ApiResponse<CountryList>
    ) {
        val listCountries = response.body()
        val countries = listCountries?.countries
        // An empty list is treated like a missing one and also exits the app.
        if (countries != null && countries.isNotEmpty()) {
            App.app.appComponent.sessionStorage().saveCountries(countries)
            // Startup routing runs again now that countries are cached and can proceed to the main
            // flow.
            ActivityStart.proceedStartup(activity)
        } else {
            Toast.makeText(
                activity.applicationContext,
                R.string.load_countries_error_message, Toast.LENGTH_LONG
            ).show()
            activity.finish()
            App.app.exit()
        }
    }
}
