/*
 * init fills a state flow with the two call rows, and the click handlers read the rows back from
 * it; the reply to a call-back request comes over the bus to onBusCallRequested. init must run
 * first, since it registers on the bus and until then the rows are null, so clicks do nothing.
 * onDestroy unregisters.
 */
package callsrib

import app.driver.prefs.AppPreferences
import callsmodel.CallModel
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCallRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusCallRequested
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import util.guard.BaseInteractor

/**
 * The calls sheet: the passenger of the current order and the dispatcher. A known number is
 * dialled; without one the server is asked to call back, which it refuses when the driver is too
 * far from the pickup.
 */
class CallsPresenter(private val preferences: AppPreferences, private val bus: HiveBus) : BaseInteractor() {

    private val models = MutableStateFlow<List<CallModel>?>(null)

    fun init() {
        bus.register(this)
        // The client row is enabled only while there is a current order; its phone may still be
        // null, which turns the tap into a call-back request.
        val order = preferences.orders.current()
        models.value = listOf(
            CallModel.Client(order?.clientPhone, order != null),
            CallModel.Dispatcher(preferences.account?.dispatcherPhone, true),
        )
    }

    fun getCallModels(): Flow<List<CallModel>?> = models

    fun onCallClientClick() = call(models.value?.firstOrNull { it is CallModel.Client }, "client")

    fun onCallDispatcherClick() = call(models.value?.firstOrNull { it is CallModel.Dispatcher }, "dispatcher")

    private fun call(model: CallModel?, whom: String) {
        if (model == null || !model.isEnabled) return
        val phone = model.phone
        // Example: a dispatcher row with a blank number and no current order sends
        // request("dispatcher", 0).
        if (phone.isNullOrBlank()) WSCallRequest.request(whom, preferences.orders.current()?.id ?: 0)
        else CallsRouter.callNumber(phone)
    }

    @Subscribe
    fun onBusCallRequested(event: BusCallRequested) {
        // Any other non-null error code leaves the sheet open with no message.
        if (event.errorCode == WSCallRequest.INVALID_DISTANCE) (router as CallsRouter).showInvalidDistanceDialog()
        else if (event.errorCode == null) onDismissed()
    }

    fun onDismissed() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
