/*
 * Collects the registration fields and sends them to the fleet's registration service. The country
 * list fragment calls onCountryPicked, which loads that country's plate formats into
 * regNumberState and applies the first one; updateRegNumber applies a format by its index. Opening
 * the screen writes "form" into the regstate preferences. Only a response with a token removes
 * that value, saves the login and starts the start flow, so a failed or abandoned registration
 * leaves it in place.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import countries.CountryList
import regnumber.RegNumberFormats
import regnumber.RegNumberItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.rest.RegistrationApi
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import uz.onlinetaxi.driver.R

/**
 * Registration: the driver's name, phone, country (picked from a filtered list) and car plate in
 * one of the country's formats. While it is open, the "regstate" preferences hold its state, so the
 * start flow comes back here; a registration the server takes gives the login, and the start flow
 * goes on.
 */
class ActivityRegistration : AppCompatActivity() {

    /**
     * Shown while a registration request runs and hidden on either answer.
     */
    lateinit var vProgressBar: View

    /**
     * A public field, so other classes, Java included, can read and replace the formats and the
     * selection directly.
     */
    @JvmField
    var regNumberState = RegNumberState()

    /**
     * Null until a country is picked, and register refuses to send while it is.
     */
    private var country: CountryList.Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        vProgressBar = findViewById(R.id.v_progress_bar)
        getSharedPreferences("regstate", Context.MODE_PRIVATE).edit().putString("state", "form").apply()
        findViewById<View>(R.id.reg_country).setOnClickListener {
            // Uses replace, so repeated taps keep a single list in the container.
            supportFragmentManager.beginTransaction().replace(R.id.reg_list_container, FRegListData()).commit()
        }
        findViewById<View>(R.id.reg_number_format).setOnClickListener { RegNumberDialog(this).showRegNumberDialog() }
        findViewById<View>(R.id.reg_submit).setOnClickListener { register() }
    }

    /** The country was picked: its plate formats, the first one selected. */
    fun onCountryPicked(country: CountryList.Country) {
        this.country = country
        findViewById<TextView>(R.id.reg_country).text = getString(R.string.registration_country, country.name)
        supportFragmentManager.findFragmentById(R.id.reg_list_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        regNumberState.items = RegNumberFormats.itemsFor(country.code, country.lang)
        // Picks the first format without clearing the typed plate. With no formats the selection
        // becomes null and the hint and flag stay as they were.
        updateRegNumber(0, false)
    }

    /** Applies the plate format at index, or the one already selected when index is -1. */
    fun updateRegNumber(index: Int, fromDialog: Boolean) {
        // An index past the end clears the selection. With 3 formats, index 1 selects the second
        // and selectedIndex becomes 1, while index 5 gives null and -1.
        if (index >= 0) regNumberState.selectedItem = regNumberState.items.getOrNull(index) as RegNumberItem?
        regNumberState.selectedIndex = regNumberState.items.indexOf(regNumberState.selectedItem)
        // Without a selection the number field and the flag are left untouched.
        val item = regNumberState.selectedItem ?: return
        val number = findViewById<EditText>(R.id.reg_number)
        number.hint = item.title
        // A format picked from the dialog empties the plate typed for the old format, while a
        // country pick keeps it.
        if (fromDialog) number.setText("")
        findViewById<ImageView>(R.id.reg_flag).setImageResource(item.flagRes)
    }

    private fun register() {
        val name = findViewById<EditText>(R.id.reg_name).text.toString().trim()
        val phone = findViewById<EditText>(R.id.reg_phone).text.toString().trim()
        val number = findViewById<EditText>(R.id.reg_number).text.toString().trim()
        val country = country
        // All four are required after trimming, so a field of only spaces counts as empty.
        if (name.isEmpty() || phone.isEmpty() || number.isEmpty() || country == null) {
            Toast.makeText(this, R.string.registration_incomplete, Toast.LENGTH_LONG).show()
            return
        }
        // When fleet() is null no request is made, and the value the toast's show returns is what
        // is returned.
        val api = App.getComponent().network().fleet()?.create(RegistrationApi::class.java)
            ?: return Toast.makeText(this, R.string.central_server_access_error, Toast.LENGTH_LONG).show()
        vProgressBar.visibility = View.VISIBLE
        // Retrofit on Android delivers both callbacks on the main thread, which is why they touch
        // views directly.
        api.register(RegistrationApi.Request(name, phone, country.code, number)).enqueue(object : Callback<RegistrationApi.Login> {
            override fun onResponse(call: Call<RegistrationApi.Login>, response: Response<RegistrationApi.Login>) {
                vProgressBar.visibility = View.GONE
                val login = response.body()
                // A body without a token counts as incomplete and keeps the form open. This
                // includes the null body of an unsuccessful HTTP response.
                if (login?.token == null) {
                    Toast.makeText(this@ActivityRegistration, R.string.registration_incomplete, Toast.LENGTH_LONG).show()
                    return
                }
                App.getComponent().preferences().saveLogin(login.token, login.loginType)
                // Clearing the state keeps the start flow from coming back here.
                getSharedPreferences("regstate", Context.MODE_PRIVATE).edit().remove("state").apply()
                ActivityStart.Launcher.start(this@ActivityRegistration)
                finish()
            }

            override fun onFailure(call: Call<RegistrationApi.Login>, t: Throwable) {
                vProgressBar.visibility = View.GONE
                Toast.makeText(this@ActivityRegistration, R.string.central_server_access_error, Toast.LENGTH_LONG).show()
            }
        })
    }
}
