/*
 * Sends the main screen to its child screens and to a few system actions. Each show method builds
 * a child router from the component's builders or from DialogComponents, attaches the router to
 * its own interactor, calls init where needed, and pushes it onto the Navigation stack. Router
 * class names and dialog keys serve as stack identifiers for contains, backTo and remove. The
 * companion functions work through whatever activity or application context Navigation exposes at
 * call time, so they need no router instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Intent
import android.os.Build
import app.dialog.DialogComponents
import app.dialog.DialogInteractor
import dialogmodel.DialogInfo
import driverplans.DriverPlansComponentBuilder
import app.main.MainComponent
import app.main.MainInteractor
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouters
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import uz.onlinetaxi.driver.R

class MainRouter(component: MainComponent) : Router<MainInteractor, MainComponent>(component) {

    /**
     * Fixed at 1 and reported only through getType.
     */
    private val routerType: Byte = 1

    companion object {
        @JvmStatic
        fun requestNotificationPermission() {
            (Navigation.currentActivity() as? MainActivity)?.run {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 onward, so older
                // versions skip the launch entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        @JvmStatic
        fun startDriverService() {
            // Uses the application context rather than an activity, so the service can start even
            // when no screen is in front.
            Navigation.appContext().run {
                val intent = Intent(this, DriverService::class.java)
                intent.putExtra("enabledWindowTaximetr", false)
                intent.putExtra("appIdParent", "home")
                startService(intent)
            }
        }
    }

    override fun getType(): Byte = routerType

    fun getComponent(): MainComponent = activity

    fun exitApp() {
        // Finishes the visible activity first, then asks the app to exit; with no current activity
        // only the exit runs.
        Navigation.currentActivity()?.finish()
        App.app.exit()
    }

    fun showOrders(idState: Int, isForce: Boolean) {
        // With isForce true and an orders screen already stacked, the stack unwinds to it and
        // returns, so idState is ignored and no second instance is made. Otherwise it unwinds to
        // Home and pushes a fresh orders screen. With isForce false, a new one goes on top of
        // whatever is current.
        if (isForce) {
            if (Navigation.contains(OrdersRouter::class.simpleName!!)) {
                Navigation.backTo(OrdersRouter::class.simpleName!!)
                return
            }
            Navigation.backTo(HomeRouter::class.simpleName!!)
        }
        val orders = OrdersRouter(activity.ordersBuilder().idState(idState).build())
        orders.interactor().run {
            attachRouter(orders)
            init()
        }
        Navigation.push(orders, true)
    }

    fun showLocationDisabledDialog() {
        Navigation.appContext().run {
            val key = "DialogLocationDisabled"
            val alert = DialogInfo(message = getString(R.string.dialog_enable_location_message),
                positiveButtonText = getString(R.string.dialog_enable_location_positive_button),
                positiveListener = object : DialogInteractor.Listener {
                    override fun onClick() {
                        // The settings screen is opened from the current activity. If none exists
                        // at click time, the click does nothing.
                        Navigation.currentActivity()?.run {
                            startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    }
                })
            val dialog = DialogRouters.create(DialogComponents.build(activity, "builder", alert), key)
            dialog.interactor().attachRouter(dialog)
            Navigation.push(dialog, true)
        }
    }

    fun showLocationPermissionDialog() {
        Navigation.appContext().run {
            val message = getString(R.string.dialog_info_about_location_permission_message)
            val textPositive = getString(R.string.ok)
            val listener = object : DialogInteractor.Listener {
                override fun onClick() {
                    val activity = Navigation.currentActivity()
                    if (activity is MainActivity) {
                        // Only fine location is requested here. The result goes to the launcher
                        // MainActivity registered.
                        activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }
            }
            val key = "DialogInfoAboutLocationPermission"
            val alert = DialogInfo(message = message, positiveButtonText = textPositive, positiveListener = listener)
            val dialog = DialogRouters.create(DialogComponents.build(activity, "builder", alert), key)
            dialog.interactor().attachRouter(dialog)
            Navigation.push(dialog, true)
        }
    }

    /**
     * Example: typeLoc 2, message null, error false gives the require title, the reject message,
     * the cancel-inspection positive button, a negative button and a callback for idDriver. With
     * error true, only an OK button remains and there is no callback. For typeLoc 1 or any other
     * value, message is ignored and an OK-only dialog without a title is shown.
     */
    fun showInspectionDialog(typeLoc: Byte, idDriver: Long, message: String? = null, error: Boolean = false) {
        Navigation.appContext().run {
            val title: String?
            var buttonPositive: String? = null
            var buttonNegative: String? = null
            var callback: InspectionDialogCallback? = null

            // 0: inspection required, 2: inspection rejected, 1: inspection cancelled, otherwise passed
            val dialogMessage = when {
                typeLoc.toInt() == 0 || typeLoc.toInt() == 2 -> {
                    title = getString(R.string.dialog_require_inspection_title)
                    val msg = if (message != null) {
                        message
                    } else if (typeLoc.toInt() == 0) {
                        getString(R.string.dialog_require_inspection_message)
                    } else {
                        getString(R.string.dialog_reject_inspection_message)
                    }
                    buttonPositive = if (error) {
                        getString(R.string.ok)
                    } else if (typeLoc.toInt() == 0) {
                        getString(R.string.dialog_require_inspection_positive_button)
                    } else {
                        getString(R.string.dialog_cancel_inspection_positive_button)
                    }
                    buttonNegative = if (error) null else getString(R.string.dialog_require_inspection_negative_button)
                    callback = if (error) null else InspectionDialogCallback(this@MainRouter, idDriver)
                    msg
                }
                typeLoc.toInt() == 1 -> {
                    title = null
                    buttonPositive = getString(R.string.ok)
                    getString(R.string.dialog_cancel_inspection_message)
                }
                else -> {
                    title = null
                    buttonPositive = getString(R.string.ok)
                    getString(R.string.dialog_success_inspection_message)
                }
            }
            // A listener is created only when a callback exists, so error and non-0/2 dialogs
            // close without extra action on the positive button.
            val alert = DialogInfo(title, dialogMessage, buttonPositive, buttonNegative, if (callback != null) DialogInteractor.Listener(
                callback) else null)
            val key = "dialog_inspection"
            // Removes an already stacked inspection dialog so that a newer call replaces it
            // instead of stacking a duplicate under the same key.
            if (Navigation.contains(key)) {
                Navigation.remove(key)
            }
            val dialog = DialogRouters.create(DialogComponents.build(activity, "builder", alert), key)
            dialog.interactor().attachRouter(dialog)
            Navigation.push(dialog, true)
        }
    }

    /**
     * Performs no stack check, so repeated calls push one order screen per call.
     */
    fun showOrderInfo(orderId: Long) {
        val orderInfo = OrderInfoRouter(activity.orderInfoBuilder().orderId(orderId).build())
        orderInfo.interactor().run {
            attachRouter(orderInfo)
            init()
        }
        Navigation.push(orderInfo, true)
    }

    fun showDriverPlans() {
        // Unwinds to Home first, so plans open above Home rather than above the current screen.
        Navigation.backTo(HomeRouter::class.simpleName!!)
        // The component must also implement DriverPlansComponentBuilder, or this cast throws
        // ClassCastException.
        val driverPlans = DriverPlansRouter((activity as DriverPlansComponentBuilder).driverPlansBuilder().build())
        driverPlans.interactor().run {
            attachRouter(driverPlans)
            init()
        }
        // This push passes false, unlike the true used by every other push here.
        Navigation.push(driverPlans, false)
    }
}
