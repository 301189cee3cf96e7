/*
 * Keeps the text the form shows in a state flow, and the values the request needs in private
 * fields: the addresses, car, price and a Calendar for date and time. onEvent routes each tap to a
 * dialog, picker or sheet whose callback updates both. create marks the state loading and sends
 * the request, and the reply arrives over the bus, so init must have registered first; onDestroy
 * unregisters.
 */
package createticket

import addresses.HitchhikeAddresses
import android.app.DatePickerDialog
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import carmodel.CarModel
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSHitchhikeCreateTicket
import ru.aldera.hivetaxidriverapp.domain.bus.BusHitchhikeCreateTicket
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerComponent
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import ticketform.HitchhikeCreateTicketEvent
import ticketform.HitchhikeCreateTicketEvent.*
import ticketform.HitchhikeCreateTicketState
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor
import java.util.Calendar
import java.util.Locale

/**
 * The hitchhike ticket form: origin and destination from the nearest addresses, date, time (the
 * time picker), car (the car sheet), a positive whole price, what is taken along and a comment.
 * Create sends the ticket; the server's yes closes the form, its error shows and the form stays.
 */
class HitchhikeCreateTicketInteractor(private val app: AppComponent) :
    BaseInteractor(), HitchhikeCreateTicketPresenter, HitchhikeAddresses.Listener {

    /**
     * Starts as an empty form; update falls back to a fresh one should the value be null.
     */
    private val state = MutableStateFlow<HitchhikeCreateTicketState?>(HitchhikeCreateTicketState())
    private var origin: WS_Address? = null
    private var destination: WS_Address? = null
    private var car: CarModel? = null
    /**
     * Stays 0 until setCost accepts a price, and create then sends 0.
     */
    private var cost = 0L
    /**
     * Holds date and time together, starting at the current moment. Both pickers open on its
     * values and write into it, so a new date keeps the chosen hour and a new time keeps the
     * chosen day.
     */
    private val day = Calendar.getInstance()

    fun init() = app.hiveBus().register(this)

    override fun state() = state

    override fun onEvent(event: HitchhikeCreateTicketEvent) {
        when (event) {
            OriginClicked -> openAddresses(ORIGIN)
            DestinationClicked -> openAddresses(DESTINATION)
            DateClicked -> pickDate()
            TimeClicked -> pickTime()
            CostClicked -> ask(R.string.hitchhike_create_ticket_cost, InputType.TYPE_CLASS_NUMBER) { setCost(it) }
            CarClicked -> pickCar()
            TagsClicked -> pickTags()
            ClearTagsClicked -> update { copy(tags = null) }
            // A comment that is blank after trimming is stored as null, which clears the field
            // just as ClearCommentClicked does.
            CommentClicked -> ask(R.string.hitchhike_create_ticket_comment, InputType.TYPE_CLASS_TEXT) {
                update { copy(comment = it.trim().ifEmpty { null }) }
            }
            ClearCommentClicked -> update { copy(comment = null) }
            CreateTicketClicked -> create()
        }
    }

    override fun onAddressPicked(action: Byte, address: WS_Address) {
        // Any action other than ORIGIN is taken as the destination.
        if (action == ORIGIN) {
            origin = address
            update { copy(origin = address.stringAddressSearch) }
        } else {
            destination = address
            update { copy(destination = address.stringAddressSearch) }
        }
    }

    override fun close() {
        router?.close()
    }

    @Subscribe
    fun onBusHitchhikeCreateTicket(event: BusHitchhikeCreateTicket) {
        // Loading ends on every reply, before the error is checked.
        update { copy(isLoading = false) }
        if (event.error == null) close() else ticketRouter()?.showTicketError()
    }

    override fun onDestroy() {
        app.hiveBus().unregister(this)
        super.onDestroy()
    }

    /**
     * A safe cast: with no router, or a router of another type, the calls made through it are
     * skipped.
     */
    private fun ticketRouter() = router as? HitchhikeCreateTicketRouter

    private fun update(change: HitchhikeCreateTicketState.() -> HitchhikeCreateTicketState) {
        state.value = (state.value ?: HitchhikeCreateTicketState()).change()
    }

    private fun openAddresses(action: Byte) {
        // With no last known position the location error shows and no picker opens. The trailing
        // ?: Unit lets the return go through even when there is no router.
        val position = app.locationProvider().lastPosition() ?: return ticketRouter()?.showLocationError() ?: Unit
        ticketRouter()?.openAddresses(action, position)
    }

    private fun pickDate() {
        val activity = Navigation.currentActivity() ?: return
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            day.set(year, month, dayOfMonth)
            // The picker's month counts from 0, hence month + 1; Locale.US keeps the digits ASCII
            // in the zero-padded day.month.year text.
            update { copy(date = String.format(Locale.US, "%02d.%02d.%04d", dayOfMonth, month + 1, year)) }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickTime() {
        val title = app.context.getString(R.string.hitchhike_filter_time)
        val picker = TimePickerComponent.Builder(day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE), title).build { hour, minute ->
            day.set(Calendar.HOUR_OF_DAY, hour)
            day.set(Calendar.MINUTE, minute)
            update { copy(time = String.format(Locale.US, "%02d:%02d", hour, minute)) }
        }
        Navigation.open(TimePickerRouter(picker))
    }

    private fun pickCar() {
        val account = app.preferences().account
        // Gives at most one car, made from the account with id 0. With no account or no car model
        // the sheet opens empty, and a missing number becomes an empty string.
        val cars = listOfNotNull(account?.carModel?.let { CarModel(0, it, account.carNumber.orEmpty()) })
        Navigation.open(HitchhikeCarsRouter(HitchhikeCarsComponent.Builder(cars).build { picked ->
            car = picked
            update { copy(car = "${picked.brandModel} ${picked.regNumber}") }
        }))
    }

    /** Only a positive whole price is taken; anything else leaves the price as it was. */
    private fun setCost(text: String) {
        // Example: " 150 " gives 150. "0", "-3", "12.5", blank text and values beyond the Long
        // range end in null or fail the check, and the method returns.
        val value = text.trim().toLongOrNull()?.takeIf { it > 0 } ?: return
        cost = value
        update { copy(cost = value.toString(), totalPrice = app.context.getString(R.string.hitchhike_total_price, value)) }
    }

    private fun pickTags() {
        val activity = Navigation.currentActivity() ?: return
        val tags = state.value?.tags
        // Seeded from the saved tags in the order passenger, cargo, package, which must match the
        // order of R.array.hitchhike_tags. Taps change only this array until OK copies it into the
        // state, and Cancel drops it.
        val checked = booleanArrayOf(tags?.isPassenger == true, tags?.isCargo == true, tags?.isPackage == true)
        AlertDialog.Builder(activity)
            .setTitle(R.string.hitchhike_tags)
            .setMultiChoiceItems(R.array.hitchhike_tags, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.ok) { _, _ ->
                update { copy(tags = HitchhikeCreateTicketState.Tags(checked[0], checked[1], checked[2])) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun ask(title: Int, inputType: Int, answer: (String) -> Unit) {
        val activity = Navigation.currentActivity() ?: return
        // OK hands back the raw text; Cancel, or having no current activity, calls nothing.
        val input = EditText(activity).apply { this.inputType = inputType }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ -> answer(input.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun create() {
        val form = state.value ?: return
        // No saved tags send null, and saved tags with none checked send an empty list. Otherwise
        // the checked names go in the order passenger, cargo, package.
        val tags = form.tags?.let {
            listOfNotNull("passenger".takeIf { _ -> it.isPassenger }, "cargo".takeIf { _ -> it.isCargo }, "package".takeIf { _ -> it.isPackage })
        }
        update { copy(isLoading = true) }
        // Values go out as held: an address or car that was never chosen is sent as null.
        WSHitchhikeCreateTicket.request(origin, destination, form.date, form.time, car?.regNumber, cost, tags, form.comment)
    }

    companion object {
        /**
         * Codes passed to openAddresses and compared in onAddressPicked.
         */
        const val ORIGIN: Byte = 0
        const val DESTINATION: Byte = 1
    }
}
