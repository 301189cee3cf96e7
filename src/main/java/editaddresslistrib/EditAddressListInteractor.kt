package editaddresslistrib

import appdata.CameraAnimator
import editaddress.EditAddressListPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import location.LocationProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import util.guard.BaseInteractor

/**
 * Route editing: remove, reorder (by dragging) and add addresses, the added one being the
 * driver's current position. Back hands the edited route to the listener, or closes when nothing
 * changed. Without edit rights the route is only shown.
 */
class EditAddressListInteractor(
    private val editEnabled: Boolean,
    addresses: List<WS_Address>,
    private val listener: Listener,
    private val locationProvider: LocationProvider,
) : BaseInteractor(), EditAddressListPresenter {

    interface Listener {
        fun onClose()

        fun onAddressesEdited(editedAddressesList: List<WS_Address>)
    }

    /**
     * A copy, so edits never touch the caller's list. Add and remove replace it with a new list.
     */
    private var list = ArrayList(addresses)
    /**
     * Emits only on add and remove, each time with a new list. A drag reorders list in place and
     * emits nothing.
     */
    private val updates = MutableStateFlow<List<WS_Address>>(list)
    private var edited = false

    fun start() {
        // Resets the flag so Back closes until something changes.
        edited = false
    }

    override fun addresses(): List<WS_Address> = list

    override fun addressesFlow(): Flow<List<WS_Address>> = updates

    override fun onBackPressed() {
        // Hands over list itself, not a copy.
        if (edited) listener.onAddressesEdited(list) else listener.onClose()
    }

    override fun onAddAddressClick() {
        if (!editEnabled) return
        val position = locationProvider.lastPosition() ?: return
        // Adds only when the animator yields a non-null address. Working on a copy leaves the
        // previously emitted list untouched.
        CameraAnimator.create { address -> address?.let { change(ArrayList(list).apply { add(it) }) } }
            .start(position.latitude(), position.longitude())
    }

    override fun removeAddress(position: Int) {
        // removeAt throws for a position outside the list. Without edit rights, nothing happens.
        if (editEnabled) change(ArrayList(list).apply { removeAt(position) })
    }

    override fun onListChanged() {
        if (editEnabled) edited = true
    }

    private fun change(addresses: ArrayList<WS_Address>) {
        list = addresses
        updates.value = addresses
        edited = true
    }
}
