/*
 * Handles the countries request for ActivityStart. A non-empty list is stored in session storage
 * and startup routing runs again. A failed request, a null body or an empty list each show a
 * toast, finish the activity and exit the app.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.widget.Toast
import countries.CountryList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import uz.onlinetaxi.driver.R

class CountriesCallback internal constructor(private val activity: ActivityStart) :
    Callback<CountryList> {
    override fun onFailure(call: Call<CountryList>, t: Throwable) {
        // A failed request uses a different message from an empty or missing list below.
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
        call: Call<CountryList>,
        response: Response<CountryList>
    ) {
        val listCountries = response.body()
        val countries = listCountries?.countries
        // An empty list counts as missing, since startup cannot go on without countries.
        if (countries != null && countries.isNotEmpty()) {
            App.app.appComponent.sessionStorage().saveCountries(countries)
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
