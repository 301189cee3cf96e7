/*
 * Walks the hitchhike ticket form from empty to a created ticket against the fleet server. Helpers
 * find the form by its router tag on every call, tap a row and drain the looper, pick an address
 * from the server's list, and answer the newest input dialog. The test fills the form field by
 * field and checks its text after each one. It first sends a ticket whose origin and destination
 * are the same, which the server refuses. It then changes the destination, adds a comment and
 * checks the stored ticket's fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhike

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class HitchhikeTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looked up anew on every call, so the helpers still work after screens have opened over the
     * form.
     */
    private fun form() = Navigation.find("HitchhikeCreateTicketRouter")!!.view!!

    private fun tap(id: Int) {
        form().findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = form().findViewById<TextView>(id).text.toString()

    /** Picks the address of this text from the nearest addresses the server gives. */
    private fun address(row: Int, text: String) {
        tap(row)
        // The address screen counts as loaded once it has three children.
        fleet.until { (Navigation.find("HitchhikeAddressesRouter")?.view as? PlainScreen)?.childCount == 3 }
        val screen = Navigation.find("HitchhikeAddressesRouter")!!.view as ViewGroup
        (0 until screen.childCount).map { screen.getChildAt(it) }.first { (it as TextView).text == text }.performClick()
        idle()
    }

    /** Answers the newest input dialog. */
    private fun answer(value: String) {
        // The newest dialog must be an AlertDialog. Its edit text is taken from the custom id or,
        // failing that, found by walking the window's view tree.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.custom) ?: findEdit(dialog.window!!.decorView))!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theTicketFormFillsEachFieldChecksThePriceAndCreatesTheTicket() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The last known position matches the first address, whose stored coordinates are
        // longitude first.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.31; longitude = 69.24; time = 1 })
        fleet.server.addresses.add("Amir Temur 1" to doubleArrayOf(69.24, 41.31))
        fleet.server.addresses.add("Chorsu" to doubleArrayOf(69.23, 41.32))
        fleet.driver.carModel = "Chevrolet Cobalt"
        fleet.driver.carNumber = "01A123BC"
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        Navigation.find("HomeRouter")!!.view!!.findViewById<View>(R.id.tv_home_drawer_hitchhike).performClick()
        idle()
        // The create button starts disabled on the empty form.
        assertFalse(form().findViewById<View>(R.id.ll_hitchhike_create_ticket_button).isEnabled)

        address(R.id.ll_hitchhike_create_ticket_origin, "Amir Temur 1")
        // Both ends are set to the same address for the refused attempt below.
        address(R.id.ll_hitchhike_create_ticket_destination, "Amir Temur 1")
        assertEquals("Amir Temur 1", text(R.id.tv_hitchhike_create_ticket_origin))

        tap(R.id.ll_hitchhike_create_ticket_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // updateDate takes a zero-based month, so 11 shows as month 12 in the form.
            updateDate(2026, 11, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("20.12.2026", text(R.id.tv_hitchhike_create_ticket_date))

        tap(R.id.ll_hitchhike_create_ticket_time)
        val picker = Navigation.find("TimePickerRouter")!!.view!!
        // Child 0 of the container is the TimePicker. Hour 9 and minute 30 show as 09:30 once the
        // positive button closes the picker.
        picker.findViewById<LinearLayout>(R.id.ll_time_picker_container).getChildAt(0).let { it as TimePicker }.apply {
            hour = 9
            minute = 30
        }
        picker.findViewById<View>(R.id.tv_time_picker_positive).performClick()
        idle()
        assertFalse(Navigation.contains("TimePickerRouter"))
        assertEquals("09:30", text(R.id.tv_hitchhike_create_ticket_time))

        tap(R.id.ll_hitchhike_create_ticket_cost)
        // A cost of 0 is not kept, so the row falls back to its placeholder. 15000 fills the cost
        // row and also the price line, with the currency suffix.
        answer("0")
        assertEquals(app.getString(R.string.hitchhike_create_ticket_cost), text(R.id.tv_hitchhike_create_ticket_cost))
        tap(R.id.ll_hitchhike_create_ticket_cost)
        answer("15000")
        assertEquals("15000", text(R.id.tv_hitchhike_create_ticket_cost))
        assertEquals("15000 so’m", text(R.id.tv_hitchhike_create_ticket_price))

        tap(R.id.ll_hitchhike_create_ticket_car)
        // The first car row joins the driver's model and number.
        Navigation.find("HitchhikeCarsRouter")!!.view!!.findViewById<ViewGroup>(R.id.ll_select_car_container).getChildAt(0).performClick()
        idle()
        assertEquals("Chevrolet Cobalt 01A123BC", text(R.id.tv_hitchhike_create_ticket_car))

        tap(R.id.ll_hitchhike_create_ticket_tags)
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            // Item 1 of the tags list is Cargo. The tags action afterwards resets the row to its
            // placeholder.
            listView.performItemClick(listView, 1, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("Cargo", text(R.id.tv_hitchhike_create_ticket_tags))
        tap(R.id.v_hitchhike_create_ticket_tags_action)
        assertEquals(app.getString(R.string.hitchhike_tags), text(R.id.tv_hitchhike_create_ticket_tags))

        // The same place twice: the server refuses, the form stays with its values.
        assertTrue(form().findViewById<View>(R.id.ll_hitchhike_create_ticket_button).isEnabled)
        tap(R.id.ll_hitchhike_create_ticket_button)
        // The button's visibility is restored once the server replies, and no ticket is stored.
        fleet.until { form().findViewById<View>(R.id.ll_hitchhike_create_ticket_button).visibility == View.VISIBLE }
        assertTrue(fleet.server.tickets.isEmpty())

        address(R.id.ll_hitchhike_create_ticket_destination, "Chorsu")
        tap(R.id.ll_hitchhike_create_ticket_comment)
        answer("Two seats")
        // The ticket now goes through and the form closes. Date and time are joined by a space,
        // and the car is sent as its number alone.
        tap(R.id.ll_hitchhike_create_ticket_button)
        fleet.until { !Navigation.contains("HitchhikeCreateTicketRouter") }
        val ticket = fleet.server.tickets.single()
        assertEquals(listOf("Amir Temur 1", "Chorsu", "20.12.2026 09:30", "01A123BC", "Two seats"),
            listOf(ticket.from, ticket.to, ticket.at, ticket.car, ticket.comment))
        assertEquals(15000L, ticket.cost)
    }
}
