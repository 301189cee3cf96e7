/*
 * Renders the driver's work screen for one order: countdowns, the taximeter sum, ride time,
 * distance and speed, SMS and call indicators, addresses, and a map with the route and markers.
 * onCreate binds the views, builds the map, collects the presenter's flows and then registers on
 * the event bus. Each timer emission runs refreshOrderState, which reads the order again from
 * preferences by the presenter's order id, so no order object is cached between calls. When the
 * map is ready, handleBack sends a route request, and the bus result handler draws the polylines
 * and markers. Menu clicks move the order on through socket requests, ride completion, cancel,
 * exempt or route editing, and onDestroy unregisters from the bus.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import rib.CoroutineLauncher
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import graphics.paths.CursorToastHelper
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import app.driver.prefs.AppPreferences
import app.driver.prefs.OrderInfo
import location.LocationProvider
import config.LocationState
import utils.Constants
import utils.resolveThemeColor
import utils.ViewDetacher
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterState
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import map.RouteMarker
import map.RoutePolyline
import taximeterhive.TaximeterHivePresenter
import bindings.TaximeterHiveBinding
import editaddresslistrib.EditAddressListInteractor
import ridecompletion.RideCompletion
import ridecompletion.RideCompletionListener
import uz.onlinetaxi.driver.R
import java.util.ArrayList
import java.util.Locale

/**
 * The view has no standard inflation constructor, so it can only be built in code with a binding
 * and a presenter. The annotation silences the lint check about that.
 */
@SuppressLint("ViewConstructor")
class TaximeterHiveView(
    viewBinding: TaximeterHiveBinding,
    presenter: TaximeterHivePresenter,
    context: Context
) : BaseFrameLayout<TaximeterHiveBinding, TaximeterHivePresenter>(viewBinding, presenter, context), CommonMapView.MapReadyListener {

    //business logic
    private val apiProvider: ApiProvider = App.getComponent().getApiProvider()
    /**
     * Every method looks the current order up through this store's orders by id instead of keeping
     * an order in a field, so each refresh sees the latest saved status, points and taximeter
     * data.
     */
    private val taximeterRepository: AppPreferences = App.getComponent().preferences()
    /**
     * Supplies isAddressEditEnabled for route editing and getLearningModeTtl, which onMenuClicked
     * uses to gate the cancel button.
     */
    private val config: LocationState = App.getComponent().getConfig()

    init {
        App.getComponent().driverSettings()
    }

    private val locationProvider: LocationProvider = App.getComponent().locationProvider()
    private val bus = App.getComponent().hiveBus()
    /**
     * Told onRideStarted when the action button sends the underway request for a status 3 order.
     */
    private val rideController = App.getComponent().getRideController()

    @BindView(R.id.fl_view_taximeter_hive_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.iv_view_taximeter_hive_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    @BindView(R.id.cont_name_disallow_contractor)
    lateinit var disallowContractor: LinearLayout

    @BindView(R.id.toolbar_fragment_taximetr_hive)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.tv_fragment_taximetr_hive_status_subtitle)
    lateinit var mWorkHeader: TextView

    @BindView(R.id.tv_fragment_taximetr_hive_status_title)
    lateinit var mWorkHeaderUp: TextView

    @BindView(R.id.iv_fragment_order_work_map_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.iv_fragment_taximetr_hive_call_status)
    lateinit var mStatCall: ImageView

    @BindView(R.id.iv_fragment_taximetr_hive_sms_status)
    lateinit var mStatSms: ImageView

    @BindView(R.id.owm_ride_time)
    lateinit var vRideTime: TextView

    @BindView(R.id.owm_ride_dist)
    lateinit var vRideDist: TextView

    @BindView(R.id.owm_ride_speed)
    lateinit var vRideSpeed: TextView

    @BindView(R.id.owm_menu_ride_items)
    lateinit var vMenuRideItems: View

    @BindView(R.id.linear_layout_fragment_taximetr_hive_status_indicators)
    lateinit var mStatIndicators: View

    @BindView(R.id.owm_address)
    lateinit var vAddress: TextView

    @BindView(R.id.owm_address_type)
    lateinit var vAddressType: TextView

    @BindView(R.id.owm_rel_placement)
    lateinit var vReleaseOrderPlacement: View

    @BindView(R.id.owm_rel_adress_start)
    lateinit var vReleaseOrderAddress: TextView

    @BindView(R.id.owm_button_idle)
    lateinit var vIdleButton: View

    @BindView(R.id.owm_button_idle_icon)
    lateinit var vIdleIcon: ImageView

    @BindView(R.id.owm_button_delay)
    lateinit var vDelay: View

    @BindView(R.id.owm_button_idle_time)
    lateinit var vIdleTime: TextView

    @BindView(R.id.owm_menu)
    lateinit var vMenu: View

    @BindView(R.id.owm_menu_rel)
    lateinit var vMenuRel: TextView

    @BindView(R.id.owm_menu_cancel_order)
    lateinit var vMenuCancelButton: TextView

    @BindView(R.id.owm_menu_action)
    lateinit var vMenuActionButton: TextView

    /**
     * Built in onCreate before bus.register, so the bus handlers that dereference it with !! only
     * run once it exists.
     */
    private var mapView: CommonMapView? = null
    /**
     * Time of the last accepted idle toggle, used by onIdleClicked for a 3000 ms debounce. It
     * starts at 0, so the first click always passes.
     */
    private var lastIdleClickMillis = 0L

    /**
     * Every order lookup, socket request and pending-order search in this view keys off this
     * presenter-supplied id.
     */
    private fun getCurrentOrderId(): Long {
        return getPresenter().getOrderId()
    }

    /**
     * Called on every timer flow emission. It re-reads the order, and if the order is gone it
     * hands off to presenter.onOrderMissing instead of drawing anything.
     */
    private fun refreshOrderState() {
        val curr = taximeterRepository.orders.find(getCurrentOrderId())

        if (curr == null) getPresenter().onOrderMissing()
        else {

            // Statuses 2 and 3 show a countdown in the header, and any other status shows the
            // taximeter sum and the ride figures.
            when (curr.status) {
                2 -> {
                    vIdleButton.visibility = View.GONE
                    vDelay.visibility = View.GONE
                    // The delay button appears only once delayTime has passed. A delayTime 30 s
                    // ahead gives delay 30 and keeps it GONE, while one already past gives delay
                    // <= 0 and shows it. With no delayTime it stays GONE.
                    if (curr.delayTime != null) {
                        val delay = (curr.delayTime.millis - Constants.currentTimeMillis()) / 1000
                        vDelay.visibility = if (delay > 0) View.GONE else View.VISIBLE
                    }
                    // Whole seconds until statusDeadline; integer division truncates toward zero.
                    // If the deadline passed 75 s ago, at is -75, so the delay label and danger
                    // colour are used and updateTimeDuration(75) shows "01:15". When at is exactly
                    // 0 the overdue branch is taken.
                    val at = (curr.statusDeadline.millis - Constants.currentTimeMillis()) / 1000
                    if (at > 0) {
                        val s = getResources().getString(R.string.order_work_time_to_go)
                        getWorkHeaderUp().text = s
                        getWorkHeaderUp().visibility = View.VISIBLE
                        val color = ContextCompat.getColor(getContext(), R.color.text_good)
                        getWorkHeaderUp().setTextColor(color)
                        getWorkHeader().setTextColor(color)
                        updateTimeDuration(at)
                    } else {
                        val s = getResources().getString(R.string.order_work_time_delay)
                        getWorkHeaderUp().text = s
                        getWorkHeaderUp().visibility = View.VISIBLE
                        updateTimeDuration(-at)
                        val color = ContextCompat.getColor(getContext(), R.color.text_danger)
                        getWorkHeaderUp().setTextColor(color)
                        getWorkHeader().setTextColor(color)
                    }
                }
                // Same deadline arithmetic as status 2, but the label is free idle while time
                // remains and paid idle once the deadline has passed. Here the delay and idle
                // buttons are always hidden.
                3 -> {
                    getIdleButton().visibility = View.GONE
                    vDelay.visibility = View.GONE
                    val at = (curr.statusDeadline.millis - Constants.currentTimeMillis()) / 1000
                    if (at > 0) {
                        getWorkHeaderUp().setText(R.string.order_work_free_idle)
                        getWorkHeaderUp().visibility = View.VISIBLE
                        val color = ContextCompat.getColor(getContext(), R.color.text_good)
                        getWorkHeaderUp().setTextColor(color)
                        getWorkHeader().setTextColor(color)
                        updateTimeDuration(at)
                    } else {
                        updateTimeDuration(-at)
                        getWorkHeaderUp().setText(R.string.order_work_paid_idle)
                        getWorkHeaderUp().visibility = View.VISIBLE
                        val color = ContextCompat.getColor(getContext(), R.color.text_danger)
                        getWorkHeaderUp().setTextColor(color)
                        getWorkHeader().setTextColor(color)
                    }
                }
                else -> {
                    // Statuses other than 2 and 3 hide the upper header and show the idle button.
                    // The idle button can be hidden again below when there is no taximeter data.
                    getWorkHeaderUp().visibility = View.GONE
                    vDelay.visibility = View.GONE
                    getIdleButton().visibility = View.VISIBLE
                    getWorkHeaderUp().setTextColor(resolveThemeColor(R.attr.color_text_primary, getContext()))
                    // Shadows the outer curr with a fresh lookup. The ride figures below are
                    // filled in only when that copy is status 4 and has a tariff.
                    val curr = taximeterRepository.orders.find(getCurrentOrderId())
                    // данные поездки показываем только для заказа в пути с тарифом
                    if (curr != null && curr.status == 4 && curr.tariff != null) {
                        // The no-activation data replaces the main taximeter data only when the
                        // order is flagged noActivation and that data exists. Otherwise the main
                        // data is used, even if it is null.
                        var entity = curr.taximeterData.get()
                        val confirmedEntity = curr.noActivationTaximeterData.get()
                        try {
                            if (curr.noActivation && confirmedEntity != null) {
                                entity = confirmedEntity
                            }
                            // With no data the header shows the plain title and the idle button is
                            // hidden, so updateIdleButton is not reached.
                            if (entity == null) {
                                getWorkHeader().text = getResources().getString(R.string.ftx_title)
                                getIdleButton().visibility = View.GONE
                            } else {
                                // A sum below 1000 is shown as whole units plus a two-digit
                                // fraction in HTML superscript: 87.5 gives cents 50 and the markup
                                // "87" followed by superscript "50". The fraction is truncated,
                                // not rounded.
                                val sum = entity.calculateSum(curr).toFloat()
                                if (sum < 1000f) {
                                    val cents = ((sum * 100).toInt()) % 100
                                    var text = String.format(
                                            "${sum.toInt()}<sup><small><u>%02d</u></small></sup>",
                                            cents
                                    )
                                    getWorkHeader().text = Html.fromHtml(text)
                                } else {
                                    // Sums of 1000 and above drop the fraction and round half up
                                    // through +0.5 and truncation: 1234.6 becomes "1235".
                                    val s = "" + (sum + 0.5f).toInt()
                                    getWorkHeader().text = s
                                }
                                getWorkHeader().setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                                // Elapsed ride time since startTime is split into minutes and
                                // seconds, and hours are taken out only when there is at least
                                // one. 3725 s gives min 62, sec 5, hours 1, min 2, shown as
                                // "1:02:05". 125 s gives "2:05".
                                var duration = (Constants.currentTimeMillis() - curr.startTime.millis) / 1000
                                var min = (duration / 60).toInt()
                                var sec = (duration % 60).toInt()
                                val hours = min / 60
                                if (hours > 0) {
                                    min = min % 60
                                }
                                val sminutes = (if (min < 10) "0" else "") + min.toString()
                                val shours = if(hours > 0) "${hours}:${sminutes}" else min.toString()
                                val ssec = (if (sec >= 10) "" else "0") + sec.toString()
                                // The ride info block is made visible the first time figures are
                                // available and is never hidden again here.
                                if(binding.rideInfoLayout.visibility != View.VISIBLE) {
                                    binding.rideInfoLayout.visibility = View.VISIBLE
                                }
                                vRideTime.text = String.format("%s:%s", shours, ssec)

                                // The track distance is divided by 1000 before formatting.
                                var distance = entity.track.distance / 1000f
                                vRideDist.text = ViewDetacher.format(distance)

                                val loc = locationProvider.getLastLocation()
                                // Location speed is in metres per second and is truncated to an
                                // int after the km/h conversion. 13.9 m/s becomes 13.9 * 3600 /
                                // 1000 = 50.04, shown as 50. With no last location the speed shows 0.
                                var currentSpeed = if (loc != null) (loc.speed * 3600 / 1000).toInt() else 0
                                vRideSpeed.text =
                                        String.format(Locale.getDefault(), "%d", currentSpeed)
                                // Refreshes the idle button's colour, icon and idle timer from the
                                // same entity used for the sum.
                                updateIdleButton(entity)
                            }
                        } catch (e: Exception) {
                            // Any exception while computing the figures is only printed. The tick
                            // still goes on to the pending-order check below.
                            e.printStackTrace();
                        }
                    }
                    // If some other order is at status 2, its placement block shows the address of
                    // that order's first point. If that address is null, the previous text stays.
                    val info = findOtherPendingOrder(getCurrentOrderId())
                    if (info != null) {
                        vReleaseOrderPlacement.visibility = View.VISIBLE
                        var naviItem = info.points?.firstOrNull();
                        val address: String? = naviItem?.getAddress()
                        if(address!= null) vReleaseOrderAddress.text = address
                    } else {
                        vReleaseOrderPlacement.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Runs from the tariff confirmation flow and from ride completion's onStart. It does nothing
     * without a tariff or main taximeter data. It confirms with the main data whenever no
     * confirmation exists yet or no-activation data is present.
     */
    private fun confirmTariffStart() {
        val curr = taximeterRepository.orders.find(getCurrentOrderId())

        if (curr?.tariff != null) {
            var entity = curr.taximeterData.get()
            val confirmedEntity = curr.noActivationTaximeterData.get()
            if (entity == null) {
                return
            }
            if (curr.tariffConfirmation == null || confirmedEntity != null) {
                getPresenter().confirmTariff(getCurrentOrderId(), entity)
            }
        }
    }

    /**
     * Locks on this view instance and returns the first order, in the store's iteration order,
     * that is at status 2 and is not the excluded id. It returns null when none matches.
     */
    @Synchronized
    private fun findOtherPendingOrder(exceptOrderId: Long): OrderInfo? {
        val all = taximeterRepository.orders.all()
        for (order in all) {
            if (order.id != exceptOrderId && order.status == 2) {
                return order
            }
        }
        return null
    }

    /**
     * Builds the route request for the map: the driver's last location comes first unless the
     * order is at status 4, followed by every order point that has a location. Points without a
     * location are skipped. The reply arrives on the bus in onBusResultWSAddressGetRoute.
     */
    private fun handleBack() {
        val order = taximeterRepository.orders.find(getCurrentOrderId())
        if (order != null) {
            var routePositions = ArrayList<GpsPosition>()

            if (order.status != 4) {
                locationProvider.getLastLocation()?.let { location -> routePositions.add(GpsPosition(location.latitude, location.longitude)) }
            }
            for (naviItem in order.points) {
                naviItem.getLocation()?.let { latlng -> routePositions.add(GpsPosition(latlng.latitude, latlng.longitude)) }
            }
            WSAddressGetRoute.request(routePositions)
        }
    }

    /**
     * The argument is a drawable resource id for the SMS status indicator.
     */
    private fun setSmsIcon(requireNonNull: Int) {
        mStatSms.setImageResource(requireNonNull)
    }


    /**
     * Fills the contractor notice and the address text. Before status 4 it shows the first point,
     * by name or else address, and so needs at least one point. At status 4 it lists every point
     * after the first, by name or else address.
     */
    private fun updateAddressViews() {
        var labels: ArrayList<String>
        val order = taximeterRepository.orders.find(getCurrentOrderId())
        if (order == null) return else {
            disallowContractor.visibility = if (order.isContractorDisallowed) View.VISIBLE else View.GONE
            val naviItems = order.points
            val count = naviItems.size
            if (order.status != 4) {
                vAddressType.setText(R.string.work_map_adr_start)
                val point = naviItems[ZERO_INDEX]
                vAddress.text = point.name ?: point.getAddress()
            } else {
                vAddressType.setText(R.string.work_map_arr_adr)
                // A single point at status 4 means there is no destination to list, so a fixed
                // string is shown instead. With three points, two lines are shown, from points 1
                // and 2, joined by a newline.
                if (count == 1) {
                    vAddress.setText(R.string.address_not_cauldron)
                } else {
                    labels = ArrayList()
                    for (index in 1 until count) {
                        var point = naviItems.get(index)
                        var label = point.name
                        if (label == null) {
                            label = point.getAddress()
                        }
                        labels.add(label)
                    }
                    vAddress.text = TextUtils.join("\n", labels)
                }
            }
        }
    }

    /**
     * Negative input is clamped to 0. An hour component is printed only when non-zero: 3725 gives
     * "01:02:05" and 75 gives "01:15". The result replaces the header text.
     */
    private fun updateTimeDuration(dur: Long) {
        var duration = dur
        if (duration < 0) duration = 0
        val spent_h = duration / 3600
        val spent_m = duration / 60 % 60
        val spent_s = duration % 60
        val mDef = Locale.getDefault()

        var km = if (spent_h != 0L) {
            String.format(mDef, "%02d:%02d:%02d", spent_h, spent_m, spent_s)
        } else {
            String.format(mDef, "%02d:%02d", spent_m, spent_s)
        }

        getWorkHeader().text = km
    }

    /**
     * Updates the SMS and call icons only for orders not yet at status 4. At status 4 the
     * indicators are left in whatever state they already had.
     */
    private fun updateStatusIndicators() {
        var order = taximeterRepository.orders.find(getCurrentOrderId())
        if (order == null) return else {
            if (order.status != 4) {
                mStatIndicators.visibility = View.VISIBLE
                setSmsIcon(R.drawable.sms_disabled_vector)
                // The SMS status is turned into a string and parsed back, so its text form must be
                // a decimal integer or Integer.valueOf throws.
                val smsOutStatus = order.smsStatus.toString()
                // смс
                var statusInt: Int? = Integer.valueOf(smsOutStatus)
                // SMS statuses 1 and 2 show the sent icon, 3 shows the delivered icon, and
                // anything else shows the not-sent icon.
                when (statusInt) {
                    1, 2 -> setSmsIcon(R.drawable.sms_sent_vector)
                    3 -> setSmsIcon(R.drawable.sms_delivered_vector)
                    else -> setSmsIcon(R.drawable.sms_not_sent_vector)
                }
                // звонок
                when (order.callStatus) {
                    // Call status 0 shows the success icon, -1 the never-called icon, and any
                    // other value the failed icon.
                    0 -> mStatCall.setImageResource(R.drawable.call_success_vector)
                    -1 -> mStatCall.setImageResource(R.drawable.call_never_vector)
                    else -> mStatCall.setImageResource(R.drawable.call_failed_vector)
                }
            }
        }
    }

    /**
     * Taximeter state 3 gives the button an orange background, and any other state a white one.
     * Idle time is shown only when it is positive.
     */
    private fun updateIdleButton(entity: TaximeterState) {
        when (entity.state) {
            3 -> {
                getIdleButton().setBackgroundResource(R.drawable.round_button_orange)
            }
            else -> {
                getIdleButton().setBackgroundResource(R.drawable.round_button_white)
            }
        }

        val idle = entity.getIdleTime()
        if (idle > 0) {

            getIdleTime().visibility = View.VISIBLE
            // In the WAITING state the icon switches to play with white text. Otherwise it shows
            // the idle icon with black text.
            if (entity.state == TaximeterState.WAITING) {
                vIdleIcon.setImageResource(R.drawable.icon_play)
                getIdleTime().setTextColor(Color.WHITE)
            } else {
                vIdleIcon.setImageResource(R.drawable.icon_idle_b)
                getIdleTime().setTextColor(Color.BLACK)
            }
            // A running idle period shows its own running time, and otherwise the total idle time.
            // Both are milliseconds turned into whole seconds for formatDuration.
            if(entity.isIdleRunning) getIdleTime().text = Constants.formatDuration((entity.idleRunningTime / 1000).toInt())
            else getIdleTime().text = Constants.formatDuration((idle / 1000).toInt())
        } else {
            getIdleTime().visibility = View.GONE
            vIdleIcon.setImageResource(R.drawable.icon_idle_b)
        }
    }

    /**
     * Public accessors over the bound views, used by the refresh and menu code in place of the
     * fields.
     */
    fun getWorkHeader(): TextView {
        return mWorkHeader;
    }

    fun getWorkHeaderUp(): TextView {
        return mWorkHeaderUp;
    }

    fun getConnectionState(): ConnectionStateView {
        return vConnectionState
    }

    fun getIdleButton(): View {
        return vIdleButton
    }

    fun getIdleTime(): TextView {
        return vIdleTime
    }

    fun getMenu(): View {
        return vMenu
    }

    fun getMenuRel(): TextView {
        return vMenuRel
    }

    /**
     * Wired to the toolbar back button. An open menu is closed first, and only a back press with
     * the menu hidden reaches presenter.onBack.
     */
    fun handleBackPress() {
        if (getMenu().getVisibility() == View.VISIBLE) {
            getMenu().setVisibility(View.GONE)
        } else {
            getPresenter().onBack()
        }
    }

    /**
     * Requests the route, centres the map on the last known position if there is one, and then
     * moves the camera for each non-null position the presenter's camera flow emits.
     */
    override fun onMapReady() {
        handleBack()
        locationProvider.lastPosition()?.let {
            mapView?.apply {
                moveCamera(it)
                refresh()
            }
        }
        CoroutineLauncher.launch(this, getPresenter().getCameraPositionFlow()) { cameraPosition ->
            if(cameraPosition != null) {
                (mapView)?.moveCamera(cameraPosition)
            }
        }
    }

    /**
     * Always closes the menu first. It then stops early, without a status change, if the order is
     * missing, the network is down (with a toast) or the agreement is not accepted (which shows
     * the agreement).
     */
    @OnClick(R.id.owm_menu_action)
    fun onActionClicked() {
        getMenu().setVisibility(View.GONE)

        val order = taximeterRepository.orders.find(getCurrentOrderId())
        if (order == null) {
            return
        }

        if (getPresenter().isNetworkUnavailable()) {
            CursorToastHelper.showToast(Navigation, R.string.message_network_not_available, Toast.LENGTH_LONG)
            return
        }
        if (!getPresenter().isAgreementAccepted()) {
            getPresenter().showAgreement()
            return
        }
        when (order.status) {
            2 -> {
                // At status 2 the arrival request is sent only when isNearPickup holds. Otherwise
                // the driver just gets a too-far toast.
                if (order.isNearPickup()) {
                    WSOrderArrived.request(getCurrentOrderId())
                } else {
                    Toast.makeText(getContext(), R.string.you_are_so_far, Toast.LENGTH_LONG).show()
                }
            }
            // At status 3 the underway request is sent and the ride controller is told the ride
            // has started.
            3 -> {
                WSOrderUnderway.request(getCurrentOrderId());
                rideController.onRideStarted()
            }
            4 -> {

                // A null tariff is reported to the presenter, and the onPay callback below checks
                // the tariff again before paying.
                if (order.tariff == null) {
                    getPresenter().onOrderMissing()
                }

                // Ride completion drives the end of a status 4 ride through callbacks: onStart
                // confirms the tariff, onPay pays, onStop reports the stop, and onGpsUnavailable
                // shows a toast.
                RideCompletion().start(object : RideCompletionListener {
                    override fun onStart() {
                        confirmTariffStart()
                    }

                    override fun onPay(orderId: Long, add_buffercounts: Boolean) {
                        // Looks the order up by the id the completion flow passes back, and
                        // silently ignores the payment if that order no longer exists.
                        val order = taximeterRepository.orders.find(orderId) ?: return
                        if (order.tariff == null) {
                            getPresenter().onOrderMissing()
                        } else {
                            getPresenter().pay(orderId, add_buffercounts)
                        }
                    }

                    override fun onStop() {
                        getPresenter().onRideStopped()
                    }

                    override fun onGpsUnavailable() {
                        Toast.makeText(getContext(), R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
                    }
                }, getCurrentOrderId())
            }
        }
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
        // Error results are ignored and the map is not redrawn.
        if (event.error != null) {
            return
        }
        val order = taximeterRepository.orders.find(getCurrentOrderId())
        if (order != null) {
            val items = order.points
            val p = items[items.size - 1].addressPoint
            val coords = p?.point?.coordinates
            if (coords != null) {
                val x = coords[0].toDouble()
                val y = coords[1].toDouble()
                locationProvider.getLastLocation()?.let { loc ->
                    val results = FloatArray(1)
                    Location.distanceBetween(y, x, loc.latitude, loc.longitude, results)
                }
            }
        } else {
            // A missing current order is reported, but the route request below is still sent.
            getPresenter().onOrderMissing()
        }
        // Rebuilds the route from the updated points, so the map reflects the edited route.
        handleBack()
    }

    /**
     * Draws the route returned for the request built in handleBack. Nothing is drawn if the result
     * is null or empty, or if the order is gone.
     */
    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val route = event.result

        val order = taximeterRepository.orders.find(getCurrentOrderId())
        if (route == null || route.size == 0 || order == null) {
            return
        }

        val coords = ArrayList<LatLng>()
        // рисуем маршрут до первой точки
        if (order.status != 4) {
            var c = route[ZERO_INDEX]
            val points = c.points
            if (points != null && points.size != 0) {
                for (point in points) {
                    // Route points are [longitude, latitude] pairs, hence index 1 is read as the
                    // latitude. A null entry throws on !!.
                    val lat = point[1]!!
                    val lon = point[0]!!
                    coords.add(LatLng(lat, lon))
                }
            }
            this.mapView!!.addPolyline(RoutePolyline(coords, R.color.button_primary))
            route.removeAt(ZERO_INDEX)
            // Cleared so that the first segment's coordinates are not repeated in the second
            // polyline.
            coords.clear()
        }
        // рисуем маршрут точки-точки
        for (c in route) {

            // All remaining segments are joined into one coordinate list and drawn as a single
            // polyline.
            if (c.points != null && c.points!!.size != 0) {
                for (point in c.points!!) {
                    val lat = point[1]!!
                    val lon = point[0]!!
                    coords.add(LatLng(lat, lon))
                }
            }
        }
        this.mapView!!.addPolyline(RoutePolyline(coords, R.color.bg_blak))
        val markers = ArrayList<RouteMarker>()
        for (naviItem in order.points) {
            if (naviItem == null || naviItem.getLocation() == null) {
                continue
            }
            // Each point with a location gets a marker labelled with its address. A null or empty
            // address falls back to the placeholder string.
            var s = when {
                naviItem.getAddress() != null -> {
                    if (naviItem.getAddress()!!.length != 0) naviItem.getAddress()!!
                    else getResources().getString(R.string.navi_null_adress_value)
                }
                else -> getResources().getString(R.string.navi_null_adress_value)
            }
            markers.add(RouteMarker(naviItem.getLocation()!!, s))
        }
        this.mapView!!.setMarkers(markers)

        // The camera is moved to the last position before zoomToRoute, so the route zoom is the
        // last camera change made.
        locationProvider.lastPosition()?.let { cp ->
            mapView!!.moveCamera(cp)
        }

        mapView!!.zoomToRoute()
    }

    /**
     * Only updates for the current order are handled, and they refresh just the indicators and
     * addresses. The timer flow keeps the header up to date.
     */
    @Subscribe
    fun onBusUpdateOrder(event: BusOrderUpdated) {
        if (event.getOrder().id == getCurrentOrderId()) {
            updateStatusIndicators()
            updateAddressViews()
        }
    }

    /**
     * Closes the menu and cancels through the presenter, unless the network is unavailable, in
     * which case only a toast is shown.
     */
    @OnClick(R.id.owm_menu_cancel_order)
    fun onCancelOrderClicked() {
        getMenu().setVisibility(View.GONE)
        if (getPresenter().isNetworkUnavailable()) {
            CursorToastHelper.showToast(Navigation, R.string.message_network_not_available, Toast.LENGTH_LONG)
            return
        }
        getPresenter().cancelOrder()
    }

    @OnClick(R.id.owm_menu_close)
    fun onCloseMenuClicked() {
        getMenu().setVisibility(View.GONE)
    }

    /**
     * Views are bound first because every step below uses the bound fields. The chat button starts
     * visible only when chat is enabled.
     */
    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        chatButtonFrameLayout.visibility = if (getPresenter().isChatEnabled()) View.VISIBLE else View.GONE
        chatButtonFrameLayout.setOnClickListener { getPresenter().openChat() }

        getWorkHeaderUp().gravity = Gravity.CENTER
        getWorkHeader().gravity = Gravity.CENTER
        getWorkHeader().typeface = Typeface.DEFAULT_BOLD

        mToolbar.setOnBackClickListener { handleBackPress() }

        this.binding.navigatorButton.setOnClickListener { getPresenter().openNavigator() }

        updateStatusIndicators()
        updateAddressViews()

        // In edge-to-edge mode the scroll content is made as tall as the whole screen plus 90sdp.
        if (ViewDetacher.isEdgeToEdge(this)) {
            binding.scrollContent.let {
                var lp: ViewGroup.LayoutParams = it.getLayoutParams()
                var h: Int = Resources.getSystem().getDisplayMetrics().heightPixels
                lp.height = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp) + h
                it.setLayoutParams(lp)
            }
        }

        // OSM and Yandex maps get a key from the map settings, and Yandex also turns on Yandex
        // mode. Any other type gets no key. Every type has route and marker support enabled, and
        // this view as the ready listener.
        var type = getPresenter().getMapType()

        var builder: CommonMapView.MapViewBuilder = CommonMapView.MapViewBuilder(type)
        if (type == "OSM") {
            builder.setMapKey(getPresenter().getMapSettings())
        } else if (type == "Yandex") {
            builder.setMapKey(getPresenter().getMapSettings())
            builder.enableYandexMode()
        }

        builder.enableRoute()
        builder.enableMarkers()
        builder.setOnMapReadyListener(this)

        // The built map fills the address container, and onMapReady fires once the map reports
        // ready.
        mapView = builder.build(getContext())

        val mapAddressContainer: FrameLayout = findViewById(R.id.owm_mapadress_cont_maps)
        mapAddressContainer.addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // потоки из домена
        var taximeterHivePresenter = getPresenter()

        // A null exempt state disables the release item, greys it and removes its icon. true
        // enables it with the error colour and a delete icon, and false with the success colour
        // and a done icon. Each non-null compound drawable is tinted with SRC_ATOP so the icon
        // matches the text colour.
        CoroutineLauncher.launch(this, taximeterHivePresenter.getExemptStateFlow()) { enabled ->
            if (enabled == null) {
                getMenuRel().setEnabled(false)
                val color = resolveThemeColor(R.attr.color_text_disabled, getContext())
                getMenuRel().setTextColor(color)
                getMenuRel().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                getMenuRel().setEnabled(true)
                if (enabled) {
                    val color = resolveThemeColor(R.attr.color_error, getContext())
                    getMenuRel().setTextColor(color)
                    getMenuRel().setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_delete, 0, 0, 0)
                    val textDrawables = getMenuRel().getCompoundDrawables()
                    for (i in 0 until textDrawables.size) {
                        if (textDrawables[i] != null) {
                            textDrawables[i].colorFilter = (PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                        }
                    }
                } else {
                    val color = resolveThemeColor(R.attr.color_success, getContext())
                    getMenuRel().setTextColor(color)
                    getMenuRel().setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0)
                    val textDrawables = getMenuRel().getCompoundDrawables()
                    for (i in 0 until textDrawables.size) {
                        if (textDrawables[i] != null) {
                            textDrawables[i].colorFilter = (PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                        }
                    }
                }
            }
        }

        // состояние соединения
        CoroutineLauncher.launch(this, taximeterHivePresenter.getConnectionStateFlow()) { state ->
            when (state.ordinal) {
                // Switches on the enum's ordinal, so reordering the enum's constants changes the
                // result. Ordinals 0 and 2 hide the indicator, while 1 and 3 hide it and then show
                // it with argument 0 or 1.
                0 -> getConnectionState().hide()
                1 -> {
                    getConnectionState().hide()
                    getConnectionState().show(0)
                }
                2 -> getConnectionState().hide()
                3 -> {
                    getConnectionState().hide()
                    getConnectionState().show(1)
                }
            }
        }

        // The emitted value is ignored, since every tick simply redraws the order state from
        // storage.
        CoroutineLauncher.launch(this, taximeterHivePresenter.getTimerFlow()) { _ ->
            refreshOrderState()
        }

        // Only a non-null confirmation value triggers the tariff confirmation attempt.
        CoroutineLauncher.launch(this, taximeterHivePresenter.getTariffConfirmationFlow()) { value ->
            if (value != null) {
                confirmTariffStart()
            }
        }

        // New messages reveal the chat button even when chat started hidden. A false value hides
        // only the badge, never the button.
        CoroutineLauncher.launch(this, taximeterHivePresenter.getNewMessagesFlow()) { newMessages ->
            if (newMessages) {
                if (chatButtonFrameLayout.getVisibility() == View.GONE) {
                    chatButtonFrameLayout.setVisibility(View.VISIBLE)
                }
            }

            chatBadgeImageView.setVisibility(if (newMessages) View.VISIBLE else View.GONE)
        }

        // Registered last, after mapView exists and the flows are running, because the bus
        // handlers dereference mapView with !!.
        bus.register(this)
    }

    @OnClick(R.id.owm_button_delay)
    fun onDelayClicked() {
        getPresenter().onDelay()
    }

    /**
     * Unregistered before the base teardown so no bus event reaches the view while it is being
     * destroyed.
     */
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Opens the address list editor over the order's route, which must be an ArrayList or the cast
     * throws. Closing it removes the editor by its router's simple class name. Saving first sends
     * the edit-route request with the edited list and then removes the editor the same way.
     */
    @OnClick(R.id.owm_menu_edit_route)
    fun onEditRoute() {
        val order = taximeterRepository.orders.find(getCurrentOrderId()) ?: return
        val componentBuilder = getPresenter().getComponentBuilder()
        val routeEditAllowed = config.isAddressEditEnabled()
        val addresses = order.route as ArrayList<WS_Address>
        val listener = object : EditAddressListInteractor.Listener {
            override fun onClose() {
                Navigation.remove(EditAddressListRouter::class.simpleName!!)
            }

            override fun onAddressesEdited(editedAddressesList: List<WS_Address>) {
                WSOrderEditRoute.request(getCurrentOrderId(), editedAddressesList)
                Navigation.remove(EditAddressListRouter::class.simpleName!!)
            }
        }
        val component = componentBuilder.editAddressListBuilder()
                .editEnabled(routeEditAllowed)
                .addresses(addresses)
                .listener(listener)
                .build()
        // The interactor needs its router attached and must be started before the router is pushed
        // onto navigation.
        val router = EditAddressListRouter(component)
        val interactor = router.interactor()
        interactor.attachRouter(router)
        interactor.start()
        Navigation.push(router, false)
    }

    /**
     * The release item stays disabled until the exempt state flow emits again. A non-null value
     * enables it.
     */
    @OnClick(R.id.owm_menu_rel)
    fun onExemptClicked() {
        getMenu().setVisibility(View.GONE)
        getMenuRel().setEnabled(false)
        getPresenter().exempt()
    }

    @OnClick(R.id.owm_menu_hide_order)
    fun onHideNavigationClick() {
        getPresenter().hideNavigation()
    }

    /**
     * Debounced to one accepted toggle per 3000 ms: after a toggle at 10000, a click at 11500 is
     * ignored and one at 13000 passes. Early returns, including the free-time path, leave the
     * timestamp unchanged.
     */
    @OnClick(R.id.owm_button_idle)
    fun onIdleClicked() {
        val activeClickTime = System.currentTimeMillis()
        if (activeClickTime - lastIdleClickMillis < 3000) {
            return
        }

        val curr = taximeterRepository.orders.find(getCurrentOrderId()) ?: return
        var entity = (curr.taximeterData.get()) ?: return
        val drivePoint = entity.fsmState ?: return
        val inclusion = drivePoint.getInclusion() ?: return

        val freeTime = inclusion.getFreeTime()
        // While free idle time remains, the presenter is told about it and no taximeter is
        // toggled.
        if (freeTime > 0) {
            getPresenter().onFreeIdleTime(freeTime)
            return
        }
        // Waiting is switched on both the main and the no-activation taximeter, for each one found
        // in the registry.
        TaximeterRegistry.getInstance().find(curr.getTaximeterId())?.toggleWaiting(true)
        TaximeterRegistry.getInstance().find(curr.getNoActivationTaximeterId())?.toggleWaiting(true)

        this.lastIdleClickMillis = activeClickTime
    }

    /**
     * Labels the action button by status, with a fixed label for 2 and 3 and the done label for
     * everything else. Ride items are shown only at status 4.
     */
    @OnClick(R.id.owm_menu_open)
    fun onMenuClicked() {
        val order = taximeterRepository.orders.find(getCurrentOrderId()) ?: return
        when (order.status) {
            2 -> vMenuActionButton.setText(R.string.work_map_wait)
            3 -> vMenuActionButton.setText(R.string.work_map_work)
            else -> vMenuActionButton.setText(R.string.work_map_done)
        }

        var enableCancelButton = true
        val curr = taximeterRepository.orders.find(getCurrentOrderId())

        // return@run leaves the block with the cancel button still enabled, for a status 2 order
        // that allows declining. Other status 2 orders and every status other than 2 and 3 hide
        // it.
        run {
            if (curr != null) {
                if (curr.status == 2 && curr.isDeclineAllowed) {
                    return@run
                }
                if (curr.status == 3) {
                    // At status 3, cancel appears only after statusDeadline plus the learning-mode
                    // TTL (seconds times 1000) has passed. With a 60 s TTL it becomes visible
                    // 60000 ms after the deadline.
                    val learningModeTTL = config.getLearningModeTtl() * 1000
                    enableCancelButton = curr.statusDeadline.millis + learningModeTTL < Constants.currentTimeMillis()
                } else {
                    enableCancelButton = false
                }
            } else {
                enableCancelButton = false
            }
        }
        vMenuCancelButton.visibility = if (enableCancelButton) View.VISIBLE else View.GONE
        vMenuRideItems.visibility = if (order.status == 4) View.VISIBLE else View.GONE
        getMenu().setVisibility(View.VISIBLE)
    }

    @OnClick(R.id.owm_menu_order_details)
    fun onMenuDetailsClicked() {
        getPresenter().showOrderDetails()
    }

    /**
     * Opens the work screen for the other status 2 order found by findOtherPendingOrder, and does
     * nothing when there is none. The interactor is attached and initialised before the router is
     * pushed.
     */
    @OnClick(R.id.owm_menu_release_order)
    fun onReleaseOrderClicked() {
        val order = findOtherPendingOrder(getCurrentOrderId()) ?: return
        val componentBuilder = getPresenter().getComponentBuilder()
        val orderId = order.id
        val component = componentBuilder.orderWorkBuilder().orderId(orderId).build()
        val router = OrderWorkRouter(component)
        val interactor = router.interactor()
        interactor.attachRouter(router)
        interactor.init()
        Navigation.push(router, false)
    }

    /**
     * Index of the first point or segment, used for both the start address and the route's first
     * segment.
     */
    companion object {
        private const val ZERO_INDEX = 0
    }
}
