package editaddress

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * What the route editing screen asks of its interactor.
 */
interface EditAddressListPresenter {
    /** The route as shown; a drag reorders this same list. */
    fun addresses(): List<WS_Address>

    fun addressesFlow(): Flow<List<WS_Address>>

    fun onBackPressed()

    fun onAddAddressClick()

    /**
     * position indexes into addresses() and must be within its bounds.
     */
    fun removeAddress(position: Int)

    /**
     * Called after a drag reorder so the change counts as an edit.
     */
    fun onListChanged()
}
