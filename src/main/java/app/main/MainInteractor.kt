/*
 * Runs the main screen of the driver app. It reacts to HiveBus events by pushing dialog and screen
 * routers onto Navigation, routes notification intents to chat, news, inspection or order screens,
 * starts DriverService, and polls a ticker to switch between the day and night themes. init() must
 * run first: it registers on the bus and starts two flows in scope(), and onDestroy() unregisters
 * again. Many methods call getRouter() before touching Navigation, so they need an attached
 * MainRouter. State is shared through driverState (orders, the cached sunrise and sunset, a screen
 * state code) and settingsDriver (theme, taximeter mode, appIdParent).
 */
package app.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionInProgress
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionRequired
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusNewOrder
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractor
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.orderpaymentwaiting.OrderPaymentWaitingRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import app.driver.prefs.ShiftSettings
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouter
import dialogmodel.DialogInfo
import gps.LocationState
import location.LocationProvider
import logging.Logger
import news.News
import notification.NotificationIntent
import pending.PendingStore
import settings.SettingsStore
import app.solar.SunTimesCalculator
import ticker.Ticker
import util.guard.BaseInteractor

/**
 * Dependencies are held for the interactor's whole life. driverState, settingsDriver and
 * stopListApi are internal, so other code in the module can read them.
 */
class MainInteractor(
	private val bus: HiveBus,
	private val settingsStore: SettingsStore,
	private val pendingStore: PendingStore,
	private val locationProvider: LocationProvider,
	internal val driverState: AppPreferences,
	private val shiftSettings: ShiftSettings,
	internal val settingsDriver: DriverSettings,
	internal val stopListApi: StopListApi,
) : BaseInteractor() {

	/**
	 * Counts ticker emissions since init(). The theme check runs only when the count is a multiple
	 * of 15, so the first check happens on the 15th emission.
	 */
	private var tick: Long = 0

	/**
	 * Returns true only when automatic mode (screenTheme 0) is on and the stored themeScreenItem
	 * does not match the time of day. With force it also writes the matching theme into themeItem;
	 * without force it only reports the mismatch.
	 */
	private fun swithcTheme(force: Boolean): Boolean {
		val mode = settingsDriver.screenTheme
		// 0 - automatic theme by sunrise and sunset
		if (mode == 0) {
			val theme = settingsDriver.themeScreenItem
			val cameraPosition = locationProvider.lastPosition()
			// Sunrise and sunset are computed once from the last known position and cached in
			// driverState. Later calls reuse the cache while both values are set. Latitude and
			// longitude may be null when no position is known yet.
			if (driverState.sunset == null || driverState.sunrise == null) {
				val sunTimesCalc = SunTimesCalculator(cameraPosition?.latitude(), cameraPosition?.longitude())
				driverState.sunrise = sunTimesCalc.sunrise
				driverState.sunset = sunTimesCalc.sunset
			}
			val sunrise: Int = driverState.sunrise
			val sunset: Int = driverState.sunset
			val calendar: Calendar = Calendar.getInstance()
			// The current time is encoded as HHMM, so 18:05 becomes 1805, and compared as a plain
			// integer with the cached values. Both bounds are exclusive. With sunrise 600 and
			// sunset 2000, 1805 counts as day, while exactly 600 or 2000 counts as night.
			val currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
			val isDay = currentTime > sunrise && currentTime < sunset
			// 1 - day theme, 2 - night theme
			if (isDay && theme == 2) {
				if (force) {
					settingsDriver.themeItem = 1
				}
				return true
			}
			if (!isDay && theme == 1) {
				if (force) {
					settingsDriver.themeItem = 2
				}
				return true
			}
		}
		return false
	}

	/**
	 * Handles the completion of the Firebase token request. Reading task.result throws when the
	 * task failed, and the catch logs that so nothing escapes the listener. A null token is
	 * deleted at Firebase. A non-null token is cached in shiftSettings and registered with the
	 * server through WSAppRegisterFcm. This path does not pass the token to Freshchat.
	 */
	private fun onFcmTokenComplete(firebase: FirebaseMessaging, task: Task<*>) {
		try {
			val token = task.result as String?
			if (token == null) {
				firebase.deleteToken()
			} else {
				shiftSettings.fcmToken = token
				WSAppRegisterFcm.request(token)
			}
		} catch (e: Exception) {
			Logger.error(e)
		}
	}

	/**
	 * Casts the attached router to MainRouter, which throws if no MainRouter is attached. Callers
	 * that discard the result still fail at this point rather than later inside Navigation.
	 */
	private fun getRouter() = router as MainRouter

	fun setStateActive() {
		// State codes written by this interactor: 2 here, 1 in showHomeScreen(), 0 in
		// clearNavigationState().
		driverState.state = 2
	}

	fun sendActivityLocation() {
		// Forces the theme check first, so themeItem is updated without recreating the activity.
		// After that, the last location is sent for the current order. With no current order, or
		// an order without an id, nothing is sent.
		swithcTheme(true)
		val order = driverState.orders.current()
		order?.id?.let {
			App.getComponent().locationSender().send(it, locationProvider.getLastLocation(), "работа в активности", 50)
		}
	}

	fun sendBackgroundLocation() {
		// Same as sendActivityLocation(), but with no theme step and with its own label and code.
		val order = driverState.orders.current()
		order?.id?.let {
			App.getComponent().locationSender().send(it, locationProvider.getLastLocation(), "работа в фоне", 56)
		}
	}

	fun openOrderFinish() {
		val router = getRouter()
		val currentActivity: Activity? = Navigation.currentActivity()
		if (currentActivity != null) {
			// The finish screen is removed only when the activity is not being recreated for a
			// configuration change and a current order exists, so a rotation keeps it. The
			// container is detached whenever an activity exists.
			if (!currentActivity.isChangingConfigurations && router.interactor().hasCurrentOrder()) {
				Navigation.remove("OrderFinishRouter")
			}
			Navigation.detachContainer()
		}
	}

	fun requestLocationPermission() {
		getRouter()
		val activity = Navigation.currentActivity()
		// Only MainActivity owns the permission launcher. With any other activity in front, or
		// none, the request is silently skipped.
		if (activity is MainActivity) {
			activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
		}
	}

	fun showMainMenu() {
		getRouter()
		MainRouter.requestNotificationPermission()
	}

	fun showPermissionsDialog() {
		val router = getRouter()
		val activity = Navigation.currentActivity()
		if (activity is MainActivity) {
			// The positive button opens the app settings and the negative button exits the app.
			// The dialog is pushed under the tag "DialogNeedPermissions" with the flag true.
			val model = DialogInfo(
				message = activity.getString(uz.onlinetaxi.driver.R.string.message_require_permission),
				positiveButtonText = activity.getString(uz.onlinetaxi.driver.R.string.name_item_menu_setting),
				negativeButtonText = activity.getString(uz.onlinetaxi.driver.R.string.fragment_servers_button_exit),
				positiveListener = AppSettingsOpener(activity),
				negativeListener = AppExitAction(activity)
			)
			val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogNeedPermissions")
			dialog.interactor().attachRouter(dialog)
			Navigation.push(dialog, true)
		}
	}

	fun showOrder(orderId: Long) {
		// 1 - taximeter of the hive tariff
		val openHive = settingsDriver.taximeterMode == 1
		val info = driverState.orders.find(orderId)
		// An unknown order id is only logged; no screen changes.
		if (info == null) {
			Logger.error("Order is null, orderId = $orderId")
		} else {
			// The order list is rebuilt with clear set only when none of the three work screens is
			// in the stack. Example: with a TaximeterRouter open, clear is false and the list is
			// shown on top of it.
			val clear = !Navigation.contains("OrderWorkRouter") &&
				!Navigation.contains("TaximeterRouter") &&
				!Navigation.contains("TaximeterHiveRouter")
			var mode = 1
			// Mode 3 is used when any order has status 2, otherwise mode 1. Example: two orders,
			// one of them at status 2, gives mode 3.
			if (driverState.orders.countByStatus(2) > 0) {
				mode = 3
			}
			getRouter().showOrders(mode, clear)
			// Order status picks the screen: 1 and 7 show order info, 8 shows payment waiting, 4
			// opens a taximeter, and every other status takes the else branch.
			when (info.status) {
				1, 7 -> {
					getRouter().showOrderInfo(orderId)
				}
				8 -> {
					val paymentWaiting = OrderPaymentWaitingRouter(
						getRouter().component().orderPaymentWaitingBuilder().orderId(orderId).build()
					)
					// Every screen router here is wired the same way: its interactor is attached
					// to the router before init() runs, and only then is the router pushed.
					paymentWaiting.interactor().attachRouter(paymentWaiting)
					paymentWaiting.interactor().init()
					Navigation.push(paymentWaiting, false)
				}
				4 -> {
					if (openHive) {
						val taximeter = TaximeterHiveRouter(
							getRouter().component().taximeterHiveBuilder().orderId(orderId).build()
						)
						taximeter.interactor().attachRouter(taximeter)
						taximeter.interactor().init()
						Navigation.push(taximeter, true)
					} else {
						val taximeter = TaximeterRouter(
							getRouter().component().taximeterBuilder().orderId(orderId).build()
						)
						taximeter.interactor().attachRouter(taximeter)
						taximeter.interactor().init()
						Navigation.push(taximeter, true)
					}
				}
				else -> {
					// Scans all orders and opens a taximeter for the first one at status 4, which
					// may be a different order from orderId. Then it decides whether to open
					// orderId as well.
					val orders = driverState.orders.all()
					var showOrderWork = false
					for (order in orders) {
						// Reads the same setting as openHive on every loop pass, so both give the
						// same answer within one call.
						val isHiveMode = settingsDriver.taximeterMode == 1
						if (order.status == 4) {
							if (isHiveMode) {
								val taximeter = TaximeterHiveRouter(
									getRouter().component().taximeterHiveBuilder().orderId(order.id).build()
								)
								taximeter.interactor().attachRouter(taximeter)
								taximeter.interactor().init()
								Navigation.push(taximeter, true)
							} else {
								val taximeter = TaximeterRouter(
									getRouter().component().taximeterBuilder().orderId(order.id).build()
								)
								taximeter.interactor().attachRouter(taximeter)
								taximeter.interactor().init()
								Navigation.push(taximeter, true)
							}
							showOrderWork = true
							break
						}
					}
					// If a taximeter was opened and the requested order has status 2, the method
					// stops there. Example: the requested order is at status 3 and another order
					// is at 4, so two screens are pushed, the taximeter and then the work screen.
					if (showOrderWork && info.status == 2) {
						return
					}
					if (openHive) {
						val taximeter = TaximeterHiveRouter(
							getRouter().component().taximeterHiveBuilder().orderId(orderId).build()
						)
						taximeter.interactor().attachRouter(taximeter)
						taximeter.interactor().init()
						Navigation.push(taximeter, true)
					} else {
						val orderWork = OrderWorkRouter(
							getRouter().component().orderWorkBuilder().orderId(orderId).build()
						)
						orderWork.interactor().attachRouter(orderWork)
						orderWork.interactor().init()
						Navigation.push(orderWork, true)
					}
				}
			}
		}
	}

	fun startDriverService() {
		getRouter()
		// Falls back to the application context when no activity is shown. startForegroundService
		// obliges the service to call startForeground promptly on Android 8 and later.
		val context = Navigation.currentActivity() ?: Navigation.appContext()
		ContextCompat.startForegroundService(context, Intent(context, DriverService::class.java))
	}

	override fun onDestroy() {
		// Unregistering before super.onDestroy() means no bus event reaches the interactor during
		// or after teardown.
		bus.unregister(this)
		super.onDestroy()
	}

	fun updateCameraPermissionState(canRequestAgain: Boolean) {
		getRouter()
		// Acts only while a CameraPhotoRouter is in the stack and an activity exists; otherwise
		// the call does nothing.
		val currentRouter = Navigation.find("CameraPhotoRouter")
		if (currentRouter is CameraPhotoRouter) {
			val activity = Navigation.currentActivity()
			if (activity != null) {
				// Below API 23 there are no runtime permissions, so the rationale is passed as
				// null instead of true or false.
				val rationale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					null
				} else {
					activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
				}
				currentRouter.interactor().updatePermissionState(rationale, canRequestAgain)
			}
		}
	}

	fun getDriverStatus(): Int {
		return settingsDriver.driverStatus
	}

	@Subscribe
	fun onBusDriverPlanGetActive(busEvent: BusDriverPlansGetActive) {
		// Driver plans are shown only when the event carries no activation info, plans are
		// enabled, and no order is current.
		if (busEvent.ws_activationInfo == null && driverState.isDriverPlansEnabled() && !driverState.orders.hasCurrent()) {
			getRouter().showDriverPlans()
		}
	}

	@Subscribe
	fun onBusDriverPlansDeactivated(busEvent: BusDriverPlansDeactivated) {
		if (driverState.isDriverPlansEnabled() && !driverState.orders.hasCurrent()) {
			settingsStore.playSound("close_tariff_sound", false)
			// The sound plays on every qualifying event, but a second plans screen is not pushed
			// while one with the class simple name as its tag is already in the stack.
			if (!Navigation.contains(DriverPlansRouter::class.simpleName!!)) {
				getRouter().showDriverPlans()
			}
		}
	}

	@Subscribe
	fun onBusInspectionInProgress(busEvent: BusInspectionInProgress) {
		val router = getRouter()
		val message = busEvent.getMessage()
		val model = DialogInfo(
			message = message,
			positiveButtonText = Navigation.appContext().getString(uz.onlinetaxi.driver.R.string.ok)
		)
		// A plain OK dialog that carries the event's message, pushed with the flag true.
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "dialog_in_progress_inspection")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
	}

	@Subscribe
	fun onBusInspectionRequired(busEvent: BusInspectionRequired) {
		// Code 0 is the same byte that the "appointed" status maps to in
		// onBusInspectionStatusUpdated().
		getRouter().showInspectionDialog(0.toByte(), busEvent.getCarId(), busEvent.getMessage())
	}

	@Subscribe
	fun onBusInspectionStatusUpdated(busEvent: BusInspectionStatusUpdated) {
		// Maps the server status to a byte code from 0 to 3. Any other string returns early, so no
		// dialog appears. handleNotificationIntent() reuses this handler for push payloads.
		val eventType = when (busEvent.getStatus()) {
			"appointed" -> 0.toByte()
			"cancel" -> 1.toByte()
			"reject" -> 2.toByte()
			"reviewed" -> 3.toByte()
			else -> return
		}
		// The dialog is opened in its error form whenever the driver has a current order.
		val hasCurrentOrder = driverState.orders.hasCurrent()
		getRouter().showInspectionDialog(eventType, busEvent.getCarId(), error = hasCurrentOrder)
	}

	@Subscribe
	fun onBusLeaveSubmissionAddress(busEvent: BusLeaveSubmissionAddress) {
		val router = getRouter()
		val orderId = busEvent.getOrderId()
		val context = Navigation.appContext()
		// The positive button runs OrderUnderwayAction for this order. The negative button has no
		// listener, so it only closes the dialog.
		val model = DialogInfo(
			message = context.getString(uz.onlinetaxi.driver.R.string.error_distanse_adress),
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.alert_work),
			positiveListener = OrderUnderwayAction(orderId),
			negativeButtonText = context.getString(uz.onlinetaxi.driver.R.string.alert_wait)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogLeaveSubmissionAddress")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
		// The sound is played after the dialog has been pushed.
		settingsStore.playSound("order_offer2")
	}

	@Subscribe
	fun onBusOnLogOut(busEvent: BusOnLogOut) {
		val router = getRouter()
		val context = Navigation.appContext()

		// Закрываем всплывающее окно таксиметра
		val intent = Intent(context, DriverService::class.java)
		intent.putExtra("enabledWindowTaximetr", false)
		intent.putExtra("appIdParent", "home")
		context.startService(intent)

		val model = DialogInfo(
			title = context.getString(uz.onlinetaxi.driver.R.string.error_stop),
			message = context.getString(uz.onlinetaxi.driver.R.string.error_stop_message),
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok),
			positiveListener = RouterBackAction(router)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogSessionError")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, false)
	}

	@Subscribe
	fun onBusOrderWasChanged(busEvent: BusOrderWasChanged) {
		val router = getRouter()
		val context = Navigation.appContext()
		val model = DialogInfo(
			message = context.getString(uz.onlinetaxi.driver.R.string.dialog_order_was_changed_message),
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogOrderWasChanged")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
		settingsStore.playSound("order_changed")
	}

	@Subscribe
	fun onBusPassengerIsComing(busEvent: BusPassengerIsComing) {
		// The order is marked in driverState before the sound plays and the dialog is shown, so
		// the flag is set even if building the dialog fails.
		driverState.markPassengerComing(busEvent.orderId)
		settingsStore.playSound("order_offer2")

		val router = getRouter()
		val context = Navigation.appContext()
		val model = DialogInfo(
			message = context.getString(uz.onlinetaxi.driver.R.string.dialog_passenger_is_coming_message),
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogPassengerIsComing")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
	}

	@Subscribe
	fun onBusPaymentTypeChanged(busEvent: BusPaymentTypeChanged) {
		val router = getRouter()
		val context = Navigation.appContext()
		val model = DialogInfo(
			message = context.getString(uz.onlinetaxi.driver.R.string.dialog_payment_type_changed_message),
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogPaymentTypeChanged")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
	}

	@Subscribe
	fun onBusServerError(busEvent: BusServerError) {
		val router = getRouter()
		// Server error details end up in the dialog: the title joins the error prefix and the
		// numeric code, and a null message is shown as an empty string.
		val errorMessage = busEvent.getServerError().message
		val errorNum = busEvent.getServerError().code
		val context = Navigation.appContext()
		val model = DialogInfo(
			title = "${context.getString(uz.onlinetaxi.driver.R.string.title_value_error)} $errorNum",
			message = errorMessage ?: "",
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogServerError")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, false)
	}

	@Subscribe
	fun onBusShiftBeginError(busEvent: BusShiftBeginError) {
		// The event data is parsed as JSON into ShiftBeginErrorData. The message joins the cause
		// and the comment with a newline, and OK runs RouterDismissAction.
		val data = Gson().fromJson(busEvent.getData(), WSShiftBegin.ShiftBeginErrorData::class.java)
		val message = "${data.cause}\n${data.comment}"
		val router = getRouter()
		val context = Navigation.appContext()
		val model = DialogInfo(
			title = context.getString(uz.onlinetaxi.driver.R.string.dialog_shift_begin_error_title),
			message = message,
			positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok),
			positiveListener = RouterDismissAction(router)
		)
		val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogShiftBeginError")
		dialog.interactor().attachRouter(dialog)
		Navigation.push(dialog, true)
	}

	@Subscribe
	fun onBusTakeOrderError(busEvent: BusTakeOrderError) {
		val router = getRouter()
		val message = busEvent.getMessage()
		// The tag check keeps repeated take-order errors from stacking more than one dialog.
		if (!Navigation.contains("DialogTakeOrderError")) {
			val context = Navigation.appContext()
			val model = DialogInfo(
				message = message,
				positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ok)
			)
			val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), "DialogTakeOrderError")
			dialog.interactor().attachRouter(dialog)
			Navigation.push(dialog, false)
		}
	}

	/** A new order offered: its offer replaces one still open. */
	@Subscribe
	fun onBusNewOrder(busEvent: BusNewOrder) {
		Navigation.remove("TagOffer")
		// The offer component is built from the app-wide component instead of MainRouter's, so
		// this handler never calls getRouter(). Navigation.open hands over the interactor, which
		// is cast to OfferInteractor and initialised.
		Navigation.open(OfferRouter(OfferComponent.Builder(App.getComponent()).orderId(busEvent.orderId).build())) {
			(it as OfferInteractor).init()
		}
	}

	@Subscribe
	fun onBusWishShowOrder(busEvent: BusWishShowOrder) {
		// Delegates to showOrder(), so an unknown order id from the bus is only logged.
		showOrder(busEvent.orderId)
	}

	@Subscribe
	fun onBusWishShowOrderList(busEvent: BusWishShowOrderList) {
		getRouter().showOrders(busEvent.orderType, false)
	}

	fun onResolutionResult(requestCode: Int) {
		when (requestCode) {
			// Any result other than RESULT_OK exits the app, but only while a forced update is
			// pending; otherwise nothing happens.
			Activity.RESULT_OK -> Unit
			else -> {
				if (driverState.forceUpdate) {
					getRouter().exitApp()
				}
			}
		}
	}

	fun handleNotificationIntent(intent: NotificationIntent) {
		// An intent without extras is ignored. The branches are checked in order, so an intent
		// carrying "kind" is handled by kind even if it also has chat or order keys. An unknown
		// kind does nothing.
		val extras = intent.extras() ?: return
		when {
			extras.containsKey("kind") -> when (extras.getString("kind")) {
				"1", "direct-notification" -> {
					// A direct notification becomes a one-item local News. Its id is the current
					// time in milliseconds and its publication date is the current local time.
					val news = News(
						id = System.currentTimeMillis(),
						type = 1,
						pubDate = LocalDateTime.now().toString(),
						description = extras.getString("text", ""),
					)
					val router = getRouter()
					router.component().readNewsBuilder().news(listOf(news)).build().also {
						ReadNewsRouter(it).also { readNewsRouter ->
							readNewsRouter.interactor().attachRouter(readNewsRouter)
							Navigation.push(readNewsRouter, true)
						}
					}
				}

				"2", "new-article" -> {
					WSCarFleetNews.request(10)
				}

				"inspection-update-vehicle-status" -> {
					// A missing vehicleId or inspectionStatus returns without a dialog. A
					// vehicleId that is not a number makes toLong() throw.
					val carId = extras.getString("vehicleId")?.toLong() ?: return
					val inspectionStatus = extras.getString("inspectionStatus") ?: return
					onBusInspectionStatusUpdated(BusInspectionStatusUpdated(carId, inspectionStatus))
				}
			}

			extras.containsKey("chatConnectionUrl") && intent.action() == ACTION_SHOW_CHAT -> {
				// Both checks default to values that fail: a missing or non-long orderId reads as
				// -1 and a missing URL as null, so no chat opens.
				val orderId = extras.getLong("orderId", -1)
				val chatConnectionUrl = extras.getString("chatConnectionUrl", null)

				if (orderId > -1 && chatConnectionUrl != null) {
					val builder = getRouter().component().chatBuilder()
						.orderId(orderId)
						.chatConnectionUrl(chatConnectionUrl)
						.build()

					val router = ChatRouter(builder)
					router.interactor().attachRouter(router)
					router.interactor().init()
					Navigation.push(router, true)
				}
			}

			extras.containsKey("orderId") && intent.action() == ACTION_SHOW_INFO_ORDER -> {
				// getLong() yields -1 when the stored value is not a long; that value is passed on
				// unchanged.
				val orderId = extras.getLong("orderId", -1)
				getRouter().showOrderInfo(orderId)
			}
		}
	}

	fun onOverlayPermissionResult(requestCode: Int) {
		when (requestCode) {
			// Any result other than RESULT_OK shows the location-disabled dialog.
			Activity.RESULT_OK -> Unit
			else -> getRouter().showLocationDisabledDialog()
		}
	}

	fun init() {
		// The bus is registered before the flows start. Both flows are launched in scope(), so
		// they stop when that scope ends.
		bus.register(this)

		Ticker.ticks()
			.onEach {
				tick++
				if (tick % 15 == 0L) {
					// Uses the non-forcing check, so here a mismatch only triggers recreation of
					// the current activity; themeItem is not written.
					if (swithcTheme(false)) {
						// The ticker collector may run off the main thread, so recreation is moved
						// onto Dispatchers.Main.
						withContext(Dispatchers.Main) {
							getRouter()
							Navigation.currentActivity()?.recreate()
						}
					}
				}
			}
			.launchIn(scope())


		// flowOn(Dispatchers.Main) applies to the operators before it, so the onEach handler below
		// runs on the main thread.
		locationProvider.locationStatus()
			.onEach {
				when (it) {
					LocationState.Enabled -> getRouter().showLocationDisabledDialog()
					LocationState.Disabled -> {
						getRouter()
						// Removes the location dialog by the tag stored in
						// DIALOG_LOCATION_DISABLED_REQUEST_CODE.
						Navigation.remove(DIALOG_LOCATION_DISABLED_REQUEST_CODE)
					}

					LocationState.FakeGpsOff -> getRouter().showLocationPermissionDialog()
					LocationState.ProviderDisabled -> {
						//найдена подмена координат
						val router = getRouter()
						val context = Navigation.appContext()
						// First disables the floating taximeter window through DriverService, then
						// pushes, with the flag false, an error dialog whose button runs
						// DevSettingsOpener.
						val intent = Intent(context, DriverService::class.java)
						intent.putExtra("enabledWindowTaximetr", false)
						intent.putExtra("appIdParent", "home")
						context.startService(intent)
						val dialogInfo = DialogInfo(
							title = context.getString(uz.onlinetaxi.driver.R.string.title_value_error),
							message = context.getString(uz.onlinetaxi.driver.R.string.error_fake_gps),
							positiveButtonText = context.getString(uz.onlinetaxi.driver.R.string.ffg_go_menu_develop),
							positiveListener = DevSettingsOpener(context, router)
						)
						val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(dialogInfo).build(), "DialogFakeGps")
						dialog.interactor().attachRouter(dialog)
						Navigation.push(dialog, false)
					}

					else -> Unit
				}
			}
			.flowOn(Dispatchers.Main)
			.launchIn(scope())
	}

	fun getCurrentLocale(): Locale {
		val current = settingsDriver.resolvedLocale
		// Also installs the locale as the JVM default, so later default-locale formatting in the
		// process uses it.
		return Locale(current).also { Locale.setDefault(it) }
	}

	fun hasCurrentOrder(): Boolean = driverState.orders.hasCurrent()

	/**
	 * Steps run in this order: flush any pending stop-list entry, lock the location-monitor drawer
	 * closed, handle a forced update, bind the in-app update manager, and, when needStartService
	 * is true, ask for overlay and battery exemptions before starting the service.
	 */
	@SuppressLint("BatteryLife")
	fun setupMainScreen(needStartService: Boolean) {
		// The pending value is sent in a coroutine, so the rest of the setup does not wait for the
		// network call.
		pendingStore.pending?.let { value ->
			this.scope().launch {
				stopListApi.send(value)
			}
		}
		val router = getRouter()

		Navigation.currentActivity()?.let { activity ->
			val flDrawerLocationMonitor =
				activity.findViewById<FrameLayout>(uz.onlinetaxi.driver.R.id.fl_drawer_location_monitor)
			val dlMain = activity.findViewById<DrawerLayout>(uz.onlinetaxi.driver.R.id.dl_main)
			flDrawerLocationMonitor.visibility = View.GONE
			// The location-monitor panel is hidden and its drawer is locked closed, so it cannot
			// be swiped open.
			dlMain.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED, flDrawerLocationMonitor
			)
		}
		val force = driverState.forceUpdate
		Navigation.currentActivity()?.let { activity ->
			//Show forceUpdate dialog
			if (force) {
				// The tag check keeps a second force-update dialog off the stack when this method
				// runs again. OK opens the store through MarketOpener and the negative button runs
				// RouterCloseAction.
				if (!Navigation.contains(DIALOG_FORCE_UPDATE)) {
					val model = DialogInfo(
						message = activity.getString(uz.onlinetaxi.driver.R.string.dialog_force_update_app_message),
						positiveButtonText = activity.getString(uz.onlinetaxi.driver.R.string.ok),
						positiveListener = MarketOpener(activity),
						negativeButtonText = activity.getString(uz.onlinetaxi.driver.R.string.dialog_force_update_app_negative_button),
						negativeListener = RouterCloseAction(router)
					)
					val dialog = DialogRouter(router.component().dialogBuilder().dialogInfo(model).build(), DIALOG_FORCE_UPDATE)
					dialog.interactor().attachRouter(dialog)
					Navigation.push(dialog, false)
				}
			}
			// Start In App Manager
			var appUpdateManager = UpdateManager.getInstance()
			// state 1 - the previous manager has finished its work
			if (appUpdateManager == null || appUpdateManager.state == 1) {
				// The previous manager is released before being replaced, and the new one is
				// configured before setup(). Example: with force true the mode is "IMMEDIATE",
				// otherwise "FLEXIBLE".
				appUpdateManager?.release()
				appUpdateManager = UpdateManager(activity)
				appUpdateManager.immediate = force
				val mode = if (!force) "FLEXIBLE" else "IMMEDIATE"
				Logger.tag("InAppUpdateManager")
				Logger.debug("Set update mode to : %s", mode)
				Logger.tag("InAppUpdateManager")
				Logger.debug("Instance created")
				appUpdateManager.setup()
			}
			// The manager can outlive an activity, so it holds the new activity only through a
			// WeakReference, and the old reference is cleared first.
			appUpdateManager.activityRef?.clear()
			appUpdateManager.activityRef = WeakReference(activity)

			val lifecycle = activity.lifecycle
			// Removing the observer before adding it keeps only one registration of the manager on
			// this lifecycle when setup runs again.
			lifecycle.removeObserver(appUpdateManager)
			lifecycle.addObserver(appUpdateManager)
			Logger.tag("InAppUpdateManager")
			Logger.debug("Instance ready")

			// Listeners are set before checkForUpdate(), so the first result already reaches them.
			appUpdateManager.setStateListener(UpdateDownloadedDialog(router))
			appUpdateManager.setResultListener(UpdateListener(force, router))
			appUpdateManager.checkForUpdate()
		}

		if (needStartService) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				val currentActivity = Navigation.currentActivity()
				if (currentActivity is MainActivity) {
					val context = currentActivity.applicationContext
					// Overlay permission exists from API 23. The settings screen is launched
					// through MainActivity's launcher, and onOverlayPermissionResult() receives
					// the outcome.
					if (!Settings.canDrawOverlays(context)) {
						val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + currentActivity.packageName))
						currentActivity.overlayPermissionLauncher.launch(intent)
					}
				}
			}

			Navigation.currentActivity()?.let { currentActivity ->
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					val packageName = currentActivity.packageName
					val pm = currentActivity.getSystemService(Context.POWER_SERVICE)
					if (pm is PowerManager) {
						// The exemption prompt is shown on every call while the app is not exempt.
						// Starting the settings screen can throw, so the exception is caught and
						// printed instead of crashing setup.
						if (!pm.isIgnoringBatteryOptimizations(packageName))
							try {
								val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
								intent.data = Uri.parse("package:$packageName")
								currentActivity.startActivity(intent)
							} catch (e: Exception) {
								e.printStackTrace()
							}
					}
				}
			}

			// The service is started and notification permission requested only when location
			// permissions are granted. Otherwise the location-permission dialog is shown and the
			// service is not started.
			if (locationProvider.hasPermissions()) {
				val context = Navigation.currentActivity() ?: Navigation.appContext()
				ContextCompat.startForegroundService(context, Intent(context, DriverService::class.java))
				MainRouter.requestNotificationPermission()
			} else {
				router.showLocationPermissionDialog()
			}
		}
	}

	fun clearNavigationState() {
		getRouter()
		Navigation.currentActivity()?.let {
			// The stack is kept during configuration changes and while an offer or a preorder is
			// shown. The state code is reset to 0 in every case.
			if (!it.isChangingConfigurations &&
				!Navigation.contains("TagOffer") &&
				!Navigation.contains("TagPreorder")) {
				Navigation.clear()
			}
		}
		driverState.state = 0
	}

	fun startServiceIfNeeded() {
		// Returns before clearing appIdParent when the user is not logged in, so the saved value
		// survives until a logged-in call.
		if (!App.isLoggedIn) return
		var appIdParent = "home"
		// With an active order, the service opens its taximeter window under the saved
		// appIdParent, or "home" when none is saved. Otherwise the service is started the normal
		// way.
		val hasActiveOrder = driverState.orders.hasActive()
		if (hasActiveOrder) {
			//Если начали заказ, открываем счетчик
			settingsDriver.appIdParent?.let {
				appIdParent = it
			}
			getRouter()
			val context = Navigation.appContext()
			val intent = Intent(context, DriverService::class.java)
			intent.putExtra("enabledWindowTaximetr", true)
			intent.putExtra("appIdParent", appIdParent)
			context.startService(intent)
		} else {
			getRouter()
			MainRouter.startDriverService()
		}
		// appIdParent is cleared after use, so a saved value applies to one service start only.
		settingsDriver.appIdParent = null
	}

	fun initPushAndAnalytics() {
		// A cached token is registered with the server and with Freshchat. When no token is
		// cached, one is requested from Firebase and onFcmTokenComplete() handles the result.
		shiftSettings.fcmToken?.let {
			WSAppRegisterFcm.request(it)
			Freshchat.getInstance(Navigation.appContext()).setPushRegistrationToken(it)
		} ?: run {
			FirebaseMessaging.getInstance().also { firebase ->
				firebase.token
					.addOnCompleteListener { task -> onFcmTokenComplete(firebase, task) }
			}
		}

		getRouter()
		MainRouter.startDriverService()
		// Records a screen view under the name "MainActivity" on the app's analytics tracker.
		App.tracker().setScreenName("MainActivity")
		App.tracker().send(HitBuilders.ScreenViewBuilder().build())

		if (!App.isLoggedIn) {
			//If the main activity is re-created, and the user is non logged in,
			//we will restart the welcome activity, and finish the current one.
			getRouter()
			Navigation.currentActivity()?.finish()
			ActivityStart.Launcher.start(Navigation.appContext())
		} else {
			// For a logged-in user, the location-disabled dialog is shown as soon as location is
			// found off.
			locationProvider.let {
				if (!it.isLocationEnabled()) {
					getRouter().showLocationDisabledDialog()
				}
			}
		}
	}

	fun showHomeScreen() {

		val router = getRouter()
		// HomeRouter becomes the root only once. On later calls the existing stack is kept, and
		// only the container is reattached.
		if (!Navigation.contains("HomeRouter")) {
			router.component().builder().build().let {
				val homeRouter = HomeRouter(it)
				homeRouter.interactor().attachRouter(homeRouter)
				homeRouter.interactor().init()
				Navigation.setRoot(homeRouter)
			}
		}
		getRouter()
		val activity: AppCompatActivity? = Navigation.currentActivity()
		if (activity != null) {
			// The screens container is reattached on every call, so a recreated activity's new
			// view hosts the stack. If the view is missing, nothing is attached.
			val container: ViewGroup? = activity.findViewById(uz.onlinetaxi.driver.R.id.screens_container)
			if (container != null) {
				Navigation.attachContainer(container)
			}
		}
		driverState.state = 1
	}

	@Subscribe
	fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
		// nothing to do here...
	}

	companion object {
		/**
		 * Public action names compared with intent.action() in handleNotificationIntent(); the
		 * dialog tags below are used only inside this class.
		 */
		const val ACTION_SHOW_CHAT = "ACTION_SHOW_CHAT"
		const val ACTION_SHOW_INFO_ORDER = "ACTION_SHOW_INFO_ORDER"
		private const val DIALOG_LOCATION_DISABLED_REQUEST_CODE = "DialogLocationDisabled"
		private const val DIALOG_FORCE_UPDATE = "DialogForceUpdate"
	}
}
