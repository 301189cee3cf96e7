package addresses

import com.squareup.otto.Subscribe
import map.CameraPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import util.guard.BaseInteractor

/**
 * The hitchhike address choice: the known addresses nearest to a point, asked for at once; a tap
 * hands the address, with the action it was asked for, to the listener and closes.
 */
class HitchhikeAddresses(
    private val listener: Listener,
    private val action: Byte,
    position: CameraPosition,
    private val bus: HiveBus,
) : BaseInteractor() {

    interface Listener {
        fun onAddressPicked(action: Byte, address: WS_Address)
    }

    var addresses: List<WS_Address> = emptyList()
        private set
    /**
     * Fires only for replies that come after it is set, so read addresses when setting it.
     */
    var onChanged: (() -> Unit)? = null
    private val requestId: Int

    /**
     * Registered before the request goes out, so an early reply is not missed.
     */
    init {
        bus.register(this)
        requestId = WSAddressFindNearest.request(position.latitude(), position.longitude())
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Replies to other requests on the shared bus are ignored; a null result gives an empty
        // list.
        if (event.requestId != requestId) return
        addresses = event.result.orEmpty()
        onChanged?.invoke()
    }

    fun pick(address: WS_Address) {
        // The listener hears of the pick before the router closes this screen.
        listener.onAddressPicked(action, address)
        router?.close()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
