package validateaddressrib

import app.main.MainComponentImpl
import com.squareup.otto.Subscribe
import config.LocationState
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import util.guard.BaseInteractor

/**
 * The address check of one order: adding stops needs the fleet's route edit right; the screen
 * closes once the server took a route edit.
 */
class ValidateAddressInteractor(
    private val orderId: Long,
    private val parent: MainComponentImpl,
    private val config: LocationState,
    private val bus: HiveBus,
) : BaseInteractor() {

    fun init() = bus.register(this)

    fun orderId(): Long = orderId

    fun isAddingDisabled(): Boolean = !config.isAddressEditEnabled()

    fun componentBuilder(): MainComponentImpl = parent

    fun close() {
        router?.let { Navigation.detach(it) }
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
        // Any route edit reply without an error closes the screen; its order id is not compared
        // with this one.
        if (event.error == null) close()
    }

    override fun onDestroy() {
        // init must have run: Otto's unregister throws for an object never registered.
        bus.unregister(this)
        super.onDestroy()
    }
}
