package screen

import app.dialog.DialogComponent
import dialogmodel.DialogInfo
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import uz.onlinetaxi.driver.R

/**
 * Ends a ride: asks first; yes stops the taximeter and opens the finish sheet with its fare. A
 * missing position is told, as the last stretch may be missing from the fare.
 */
class FinishOrderDialog {
    fun show(listener: TaximeterListener, orderId: Long) {
        val app = App.getComponent()
        // The warning comes first, but finishing is still offered without a position.
        if (app.locationProvider().getLastLocation() == null) listener.showGpsUnavailable()
        val context = Navigation.appContext()
        // On yes, the taximeter stops only if the order is still stored. The finish sheet opens
        // and the screen refreshes either way.
        val info = DialogInfo(
            message = context.getString(R.string.finish_order_question),
            positiveButtonText = context.getString(R.string.view_order_finish_finish),
            negativeButtonText = context.getString(R.string.cancel),
            positiveListener = {
                app.preferences().orders.find(orderId)?.let { TaximeterRegistry.getInstance().stop(it) }
                OrderFinishRouter.open(app, orderId)
                listener.onRefreshRequested()
            },
        )
        Navigation.open(DialogRouter(DialogComponent.DialogComponentBuilder().dialogInfo(info).build(), "DialogFinishOrder"))
    }
}
