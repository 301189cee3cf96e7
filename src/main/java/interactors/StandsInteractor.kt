/*
 * init registers this interactor on the bus and then asks WSStands for the list. The BusStands
 * reply lands in onBusStands, which sets the state flow that stands() exposes. onDestroy
 * unregisters before the base teardown.
 */
package interactors

import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import model.Stand
import presenters.StandsPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStands
import ru.aldera.hivetaxidriverapp.domain.bus.BusStands
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import util.guard.BaseInteractor

/**
 * The stands screen: the fleet's stands from the server; picking one puts the driver there.
 */
class StandsInteractor(private val bus: HiveBus) : BaseInteractor(), StandsPresenter {

    /**
     * Starts empty, so collectors see an empty list until the first BusStands event arrives.
     */
    private val stands = MutableStateFlow<List<Stand>>(emptyList())

    fun init() {
        // Registered before the request goes out, so the reply cannot arrive unheard.
        bus.register(this)
        WSStands.request()
    }

    fun stands(): Flow<List<Stand>> = stands

    fun selectStand(id: Long) = WSStands.select(id)

    @Subscribe
    fun onBusStands(event: BusStands) {
        stands.value = event.stands
    }

    fun close() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
