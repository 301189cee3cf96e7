/*
 * Submits a free ride in two bus round trips. First it asks for the address nearest the driver's
 * last position. When the matching reply arrives, it submits the order. When the submit reply
 * arrives, it closes both free ride steps. The interactor registers on the bus only after the
 * first request and unregisters on destroy.
 */
package interactors

import com.squareup.otto.Subscribe
import freerideoptions.FreeRideOptionsPresenter
import model.Tariff
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import util.guard.BaseInteractor

/**
 * The free ride's options; next submits the ride (Orders.submit) with the tariff, the picked
 * options and the route from the address nearest to the driver, and closes the free ride.
 */
class FreeRideOptionsInteractor(private val tariff: Tariff, private val bus: HiveBus) :
    BaseInteractor(), FreeRideOptionsPresenter {

    private val selected = mutableSetOf<Long>()
    /**
     * A value of -1 means no request has been sent yet, and therefore the interactor is not
     * registered on the bus.
     */
    private var addressRequest = -1

    override fun getOptions() = tariff.options

    override fun getSelectedOptions() = selected

    override fun onNext() {
        // Without a known position, the press does nothing.
        val position = App.getComponent().locationProvider().lastPosition() ?: return
        // Registers only on the first press. Later presses send a new request, and only the newest
        // id is accepted below.
        if (addressRequest == -1) bus.register(this)
        addressRequest = WSAddressFindNearest.request(position.latitude(), position.longitude())
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Replies to earlier or other requests are ignored.
        if (event.requestId != addressRequest) return
        // At most the first nearest address becomes the route. A null result submits an empty
        // route.
        WSOrdersSubmit.request(tariff.id, selected.toList(), event.result?.take(1) ?: emptyList())
    }

    @Subscribe
    fun onBusOrdersSubmit(event: BusOrdersSubmit) {
        // Both steps are removed by router name, so the tariffs screen closes as well as this one.
        Navigation.remove("FreeRideOptionsRouter")
        Navigation.remove("FreeRideTariffsRouter")
    }

    override fun onBack() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        // Repeats the registration check, so the interactor is unregistered only if onNext ever
        // registered it.
        if (addressRequest != -1) bus.unregister(this)
        super.onDestroy()
    }
}
