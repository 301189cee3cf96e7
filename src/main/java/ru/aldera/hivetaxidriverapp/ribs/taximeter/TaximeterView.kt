/*
 * Shows the live fare screen for the presenter's current order and forwards the driver's taps back
 * to the presenter. Order data is read from the stored order list through AppPreferences each time
 * it is needed; the view keeps no copy of the order. In onCreate the views are bound and several
 * presenter flows are collected: each tickFlow emission re-runs updateUi, which redraws fare,
 * distance, speed, timers, payment type and buttons. The idle button and the navigation dialog use
 * state that updateUi or onNaviClicked left in the fields freeTime and dialog, so they depend on a
 * tick or a dialog build having happened first.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import rib.CoroutineLauncher
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.driver.prefs.AppPreferences
import orders.RoutePoint
import location.LocationProvider
import java.util.ArrayList
import databinding.TaximeterBinding
import utils.ViewDetacher
import utils.Constants
import ru.aldera.hivetaxidriverapp.utils.MoneyFormatter as MoneyFormat
import utils.resolveThemeColor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterState
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import logic.TaximeterPresenter
import screen.FinishOrderDialog
import screen.TaximeterListener
import screen.TimeBinder
import listeners.OrderNaviClickListener
import navi.NaviChoiceClickListener
import uz.onlinetaxi.driver.R
import java.math.BigDecimal

/**
 * Screen view built around a TaximeterBinding and TaximeterPresenter; it also implements
 * TaximeterListener, whose callbacks are passed straight on to the presenter.
 */
@SuppressLint("ViewConstructor")
class TaximeterView(
    binding: TaximeterBinding,
    presenter: TaximeterPresenter,
    context: Context
) : BaseFrameLayout<TaximeterBinding, TaximeterPresenter>(binding, presenter, context),
    TaximeterListener {

    /**
     * Each lateinit view below is filled by ButterKnife.bind in onCreate; reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar_taximiter)
    lateinit var toolbar: Toolbar

    @BindView(R.id.cont_rel)
    lateinit var contRel: View

    @BindView(R.id.adress_start)
    lateinit var adressStart: TextView

    @BindView(R.id.tt_rub)
    lateinit var rub: TextView

    @BindView(R.id.tt_info_wait)
    lateinit var infoWait: TextView

    @BindView(R.id.tt_time_route)
    lateinit var timeRoute: TextView

    @BindView(R.id.tt_speede_route)
    lateinit var speedRoute: TextView

    @BindView(R.id.tt_km_route)
    lateinit var kmRoute: TextView

    @BindView(R.id.tt_ic_time_route)
    lateinit var icTimeRoute: View

    @BindView(R.id.tt_short_name)
    lateinit var shortName: TextView

    @BindView(R.id.tt_icon_tipe_cost)
    lateinit var iconTipeCost: ImageView

    @BindView(R.id.tt_idle_time)
    lateinit var ttIdleTime: TextView

    @BindView(R.id.tt_idle_time_value)
    lateinit var ttIdleTimeOnValue: TextView

    @BindView(R.id.tt_text_tipe_cost)
    lateinit var textTipeCost: TextView

    @BindView(R.id.tt_cont_tipe_cost)
    lateinit var contTipeCost: View

    @BindView(R.id.tt_button_idle)
    lateinit var buttonIdle: LinearLayout

    @BindView(R.id.tt_button_exempt)
    lateinit var buttonExempt: LinearLayout

    @BindView(R.id.tt_button_ic_status)
    lateinit var buttonStatusIdle: ImageView

    @BindView(R.id.tt_bonus_cont)
    lateinit var bonusCont: View

    @BindView(R.id.tt_bonus_value)
    lateinit var bonusValue: TextView

    @BindView(R.id.iv_fragment_taximeter_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.iv_view_taximeter_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    @BindView(R.id.fl_view_taximeter_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    /**
     * Looked up with findViewById in onCreate rather than bound, so updateUi writes to it with a
     * safe call and skips it while it is still null.
     */
    private var geoZoneText: TextView? = null
    /**
     * Holds the navigation dialog from the last onNaviClicked call so that onDestroy can dismiss
     * it.
     */
    private var dialog: Dialog? = null

    /**
     * Source of every order lookup in this view; the order is found again by id on each use.
     */
    private val orderRepository: AppPreferences = App.getComponent().preferences()
    /**
     * Used only to read the current speed shown in speedRoute.
     */
    private val settings: LocationProvider = App.getComponent().locationProvider()

    /**
     * Copied from the taximeter's free-time value on each tick; -1 means no value, either before
     * the first tick or when the data has none.
     */
    private var freeTime: Long = -1L
    /**
     * -1 marks that the trip timer has not yet been seeded from the order start time; after that
     * it counts up by one per tick.
     */
    private var elapsedSeconds: Long = -1L
    /**
     * Time of the last idle tap that actually toggled waiting; taps that return early do not
     * update it.
     */
    private var lastIdleClickTime: Long = 0

    /**
     * Returns the id of the first stored order that is not the current one and has status 2,
     * scanning in list order; returns 0 when none matches, and callers treat 0 as no such order.
     */
    private fun findOtherOrderId(): Long {
        val list = orderRepository.orders.all()
        for (i in list) {
            if (i.id != currentOrderId && i.status == 2) {
                return i.id
            }
        }
        return 0L
    }

    private val currentOrderId: Long
        get() = getPresenter().getOrderId()

    /**
     * Tells the presenter the taximeter data is ready only when the order exists with a
     * tariffConfig, has taximeter data, and either has no no-activation tariff or already has
     * no-activation data; otherwise it returns quietly and waits for a later orderFlow emission.
     */
    override fun requestOrderDetails() {
        val order = orderRepository.orders.find(currentOrderId)
        if (order?.tariffConfig == null) {
            return
        }
        val data = order.taximeterData
        val additionalData = order.noActivationTaximeterData
        if (data != null && (order.noActivationTariffConfig == null || additionalData != null)) {
            getPresenter().onTaximeterDataReady(currentOrderId)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        // Initial chat visibility comes from the presenter; the unread-messages flow below can
        // later force it visible even when chat is disabled.
        chatButtonFrameLayout.visibility = if (getPresenter().isChatEnabled()) View.VISIBLE else View.GONE
        chatButtonFrameLayout.setOnClickListener {
            getPresenter().openChat()
        }
        toolbar.setTitle(resources.getString(R.string.taximeter))
        toolbar.setRightIcon(R.drawable.ic_phone)
        toolbar.setOnBackClickListener { getPresenter().onBackClicked() }
        toolbar.setOnRightClickListener { getPresenter().onPhoneClicked() }
        findViewById<TextView>(R.id.tt_geo_zone).also { geoZoneText = it }
        // Uniform autosize lets the fare text shrink to fit; updateUi also limits it to one line.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            rub,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        val presenter = getPresenter()
        // The mapping goes by the enum's ordinal, so reordering that enum's constants changes what
        // is shown: ordinals 0 and 2 hide the indicator, while 1 and 3 hide it and then show it
        // with argument 0 or 1. Other ordinals leave it unchanged.
        CoroutineLauncher.launch(this, presenter.connectionStateFlow()) { state ->
            when (state.ordinal) {
                0 -> vConnectionState.hide()
                1 -> {
                    vConnectionState.hide()
                    vConnectionState.show(0)
                }

                2 -> vConnectionState.hide()
                3 -> {
                    vConnectionState.hide()
                    vConnectionState.show(1)
                }
            }
        }
        // Each tick redraws the whole screen; the emitted value is ignored and the order id is
        // read from the presenter inside updateUi.
        CoroutineLauncher.launch(this, presenter.tickFlow()) { orderId ->
            updateUi(this)
        }
        // A non-null order id re-checks whether the taximeter data is complete; null emissions are
        // ignored.
        CoroutineLauncher.launch(this, presenter.orderFlow()) { orderId ->
            if (orderId != null) requestOrderDetails()
        }
        // Three states: null disables the button with the plain background, true enables it with
        // the blue background, false enables it with the plain background.
        CoroutineLauncher.launch(this, presenter.exemptStateFlow()) { timerButton ->
            if (timerButton == null) {
                buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                buttonExempt.isEnabled = false
            } else {
                buttonExempt.isEnabled = true
                if (timerButton) {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder_blue)
                } else {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                }
            }
        }
        // Unread messages only ever make the chat button visible; this flow never hides it again,
        // while the badge follows the flag both ways.
        CoroutineLauncher.launch(this, presenter.unreadMessagesFlow()) { hasUnreadMessages ->
            if (hasUnreadMessages) {
                if (chatButtonFrameLayout.visibility == View.GONE) {
                    chatButtonFrameLayout.visibility = View.VISIBLE
                }
            }
            chatBadgeImageView.visibility = if (hasUnreadMessages) View.VISIBLE else View.GONE
        }
    }

    /**
     * Dismisses the navigation dialog left open, if any, so it is not shown past this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    /**
     * Disables the button at once so a second tap cannot reach the presenter; it is enabled again
     * only when exemptStateFlow emits a non-null value.
     */
    @OnClick(R.id.tt_button_exempt)
    fun onExemptClicked() {
        buttonExempt.isEnabled = false
        getPresenter().onExemptClicked()
    }

    /**
     * Opens the related order found by findOtherOrderId; the container is shown by updateUi only
     * when such an order exists.
     */
    @OnClick(R.id.cont_rel)
    fun onContRel() {
        val otherOrderId = findOtherOrderId()
        getPresenter().openOrder(otherOrderId)
    }

    @OnClick(R.id.tt_menu)
    fun onMenuClicked() {
        getPresenter().openMenu()
    }

    /**
     * Either shows the remaining free time or switches both taximeters of the order into waiting,
     * depending on the freeTime value from the last tick.
     */
    @OnClick(R.id.tt_button_idle)
    fun onIdleButtonClicked() {
        val now = System.currentTimeMillis()
        // ignore repeated taps within three seconds
        if (now - lastIdleClickTime < 3000L) {
            return
        }
        val order = orderRepository.orders.find(currentOrderId)
            ?: return
        // Any value other than 0 takes this branch, including -1 before the first tick, so waiting
        // can only be switched on once a tick has reported free time as exactly 0.
        if (freeTime != 0L) {
            getPresenter().showFreeTime(freeTime)
            return
        }
        // The main and the no-activation taximeter are both looked up in the registry by the
        // order's ids; either may be missing and is then skipped.
        val mainTaximeter = TaximeterRegistry.getInstance().find(order.getTaximeterId())
        val noActivationTaximeter = TaximeterRegistry.getInstance().find(order.getNoActivationTaximeterId())
        mainTaximeter?.toggleWaiting(true)
        noActivationTaximeter?.toggleWaiting(true)
        // Recorded only after a toggle, so the three-second guard applies only to taps that follow
        // a successful toggle.
        lastIdleClickTime = now
    }

    /**
     * Opens the finish dialog only for an order that still exists with a tariffConfig; otherwise
     * the presenter handles a missing order.
     */
    @OnClick(R.id.tt_button_finish)
    fun onFinishClicked() {
        val order = orderRepository.orders.find(currentOrderId)
        if (order?.tariffConfig == null) {
            getPresenter().onOrderNotFound()
        } else {
            FinishOrderDialog().show(this, currentOrderId)
        }
    }

    /**
     * Builds and shows a dialog listing the order's located route points plus one extra row for
     * the whole-order navigation option; the new dialog, or null, is stored in the field at the
     * end.
     */
    @OnClick(R.id.tt_button_navi)
    fun onNaviClicked() {
        var dialog: Dialog? = null
        val order = orderRepository.orders.find(currentOrderId)
        // Requires the current activity to be a MainActivity; any other type makes this cast throw
        // ClassCastException.
        val activity = Navigation.currentActivity() as MainActivity
        if (order == null) {
            Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
        } else {
            if (activity.isFinishing) {
                Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
            } else {
                val orderPoints = order.points
                if (orderPoints != null) {
                    // Only points that have a location are kept, so row indexes below refer to
                    // this filtered list, not to order.points.
                    val routePoints = ArrayList<RoutePoint>()
                    for (point in orderPoints) {
                        if (point.getLocation() != null) routePoints.add(point)
                    }
                    val size = routePoints.size
                    // With no located points there is nothing to navigate to, so the driver is
                    // told and navigation goes back to HomeRouter.
                    if (size == 0) {
                        Toast.makeText(activity, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
                        Navigation.backTo("HomeRouter")
                    } else {
                        // One slot per point plus one for the final row; for example 2 located
                        // points give 3 rows, indexes 0 and 1 for the points and 2 for the extra
                        // entry.
                        val adressListSize = size + 1
                        val adressList = arrayOfNulls<String>(adressListSize)
                        dialog = Dialog(activity).apply {
                            setOwnerActivity(activity)
                        }
                        // The dialog is created just above and is non-null here; the cancel
                        // listener reads the local variable when it runs, by which time it is set.
                        val view =
                            dialog!!.layoutInflater.inflate(R.layout.dialog_set_navi_mode, null)
                        val title = view.findViewById<TextView>(R.id.dialog_title)
                        view.findViewById<TextView>(R.id.dialog_navi_cancel)
                            .setOnClickListener { dialog!!.dismiss() }
                        title.setText(R.string.navi_title_dialog)
                        val nItems = view.findViewById<LinearLayout>(R.id.navi_list_item)
                            .also { it.removeAllViews() }
                        // A point without an address shows the placeholder string instead of being
                        // dropped, so row i always matches routePoints[i].
                        for (i in 0 until size) {
                            adressList[i] = if (routePoints[i].getAddress() == null) {
                                activity.getString(R.string.navi_null_adress_value)
                            } else {
                                routePoints[i].getAddress()
                            }
                            // The last slot always ends up holding the show-navigation label,
                            // whatever the number of points.
                            adressList[size] =
                                activity.getString(R.string.fragment_taximeter_menu_show_navigation)
                        }
                        for (i in 0 until adressListSize) {
                            val naviSpName = adressList[i]
                            val layoutInflater = LayoutInflater.from(nItems.context)
                            val ll = layoutInflater.inflate(
                                R.layout.dialog_navi_row_mod, nItems, false
                            )
                            val tvLineAdress = ll
                                .findViewById<TextView>(R.id.tv_item_edit_address_map_search_address)
                            val navIcon = ll.findViewById<ImageView>(R.id.icon_navi)
                            val mapsIcon = ll.findViewById<ImageView>(R.id.icon_maps)
                            val colorOnSurfaceHigh = resolveThemeColor(
                                R.attr.color_text_primary,
                                ll.context
                            )
                            navIcon.setColorFilter(colorOnSurfaceHigh)
                            mapsIcon.setColorFilter(colorOnSurfaceHigh)
                            tvLineAdress.text = naviSpName
                            // The last row hides the navigator icon, shows the maps icon and gets
                            // the whole-order listener; every other row gets a listener carrying
                            // its point index.
                            if (i == adressListSize - 1) {
                                navIcon.visibility = View.GONE
                                mapsIcon.visibility = View.VISIBLE
                                ll.setOnClickListener(OrderNaviClickListener(order, dialog, 9))
                            } else {
                                ll.setOnClickListener(
                                    NaviChoiceClickListener(activity, routePoints, i, dialog)
                                )
                            }
                            nItems.addView(ll)
                        }
                        // Android requires window features to be requested before content is set,
                        // so these calls must stay ahead of setContentView.
                        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
                        dialog!!.setContentView(view)
                        dialog!!.show()
                    }
                }
            }
        }
        // Overwrites any earlier reference; when no dialog was built the field becomes null, so
        // onDestroy then has nothing to dismiss.
        this.dialog = dialog
    }

    override fun onTariffChanged(orderId: Long, tariffChange: Boolean) {
        getPresenter().onTariffChanged(orderId, tariffChange)
    }

    override fun onRefreshRequested() {
        getPresenter().refresh()
    }

    override fun showGpsUnavailable() {
        Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Redraws the screen from the stored order on every tick. A missing order is reported to
         * the presenter and nothing is drawn; missing taximeter data shows placeholders and skips
         * the rest of the update, so those views keep whatever the last full update left.
         */
        @SuppressLint("SetTextI18n")
        fun updateUi(taximeterView: TaximeterView) {
            val orderRepository = taximeterView.orderRepository
            val order = orderRepository.orders.find(taximeterView.currentOrderId)
            if (order == null) {
                taximeterView.getPresenter().onOrderNotFound()
                return
            }
            // When the order is in no-activation mode and that data exists, it replaces the main
            // data for the whole update; otherwise the main data is used even in that mode.
            var taximeterData = order.taximeterData.get()
            val forNoActivationTaximeterData = order.noActivationTaximeterData.get()
            if (order.noActivation && forNoActivationTaximeterData != null) {
                taximeterData = forNoActivationTaximeterData
            }
            // Placeholder state: the fare is hidden in favour of the waiting message and distance
            // and speed show zero values.
            if (taximeterData == null) {
                taximeterView.rub.visibility = View.GONE
                taximeterView.infoWait.visibility = View.VISIBLE
                taximeterView.infoWait.setText(R.string.wait_upd_cost_order)
                taximeterView.timeRoute.text = ""
                taximeterView.shortName.text = ""
                taximeterView.kmRoute.text = "0.0"
                taximeterView.speedRoute.text = "0"
            } else {
                taximeterView.infoWait.visibility = View.GONE
                taximeterView.rub.maxLines = 1
                taximeterView.rub.visibility = View.VISIBLE
                val costTariff = taximeterData.calculateSum(order)
                val orderCost = MoneyFormat.format(null, costTariff)
                taximeterView.rub.text = orderCost
            }
            if (taximeterData != null) {
                // Track distance divided by 1000, for example 2500 becomes 2.5 before formatting.
                val km = taximeterData.track.distance / 1000f
                taximeterView.speedRoute.text = String.format(
                    "%d", taximeterView.settings.getSpeed()
                )
                val orderBonus = order.payWithBonuses
                if (orderBonus != null) {
                    taximeterView.bonusCont.visibility = View.VISIBLE
                    // Rounded half up to two places, for example 12.345 becomes 12.35 and 150
                    // becomes 150.00, from which the next line strips the zero fraction to give
                    // 150.
                    val bonus = orderBonus.setScale(
                        2,
                        BigDecimal.ROUND_HALF_UP
                    ).toString()
                    val str = bonus.replace(",00", "").replace(".00", "")
                    taximeterView.bonusValue.text = str
                } else {
                    taximeterView.bonusCont.visibility = View.GONE
                }
                // The related-order block is shown whenever another order with status 2 exists;
                // its address text is replaced only when that order's first point has an address,
                // otherwise the old text stays.
                val relatedOrderId = taximeterView.findOtherOrderId()
                if (relatedOrderId != 0L) {
                    taximeterView.contRel.visibility = View.VISIBLE
                    val relatedOrder =
                        taximeterView.orderRepository.orders.find(relatedOrderId)
                    if (relatedOrder != null) {
                        val points = relatedOrder.points
                        var firstPointAddress: String? = null
                        val firstPoint = points?.let {
                            if (it.isNotEmpty()) it[0]
                            else null
                        }
                        if (points != null && firstPoint != null) firstPointAddress = firstPoint.getAddress()
                        if (firstPointAddress != null) taximeterView.adressStart.text =
                            firstPointAddress
                    }
                } else {
                    taximeterView.contRel.visibility = View.GONE
                }
                // Seeded once from the order start time and clamped at 0, for example a start 90
                // seconds ago gives 90; later ticks add one instead of recomputing, so the count
                // follows the number of ticks.
                if (taximeterView.elapsedSeconds == -1L) {
                    taximeterView.elapsedSeconds =
                        ((Constants.currentTimeMillis() - order.startTime.millis) / 1000).let {
                            if (it <= 0) {
                                0
                            } else {
                                it
                            }
                        }
                } else {
                    taximeterView.elapsedSeconds = taximeterView.elapsedSeconds + 1
                }
                val elapsedSeconds = taximeterView.elapsedSeconds
                TimeBinder.bind(
                    elapsedSeconds,
                    taximeterView.icTimeRoute,
                    taximeterView.timeRoute
                )
                taximeterView.kmRoute.text = ViewDetacher.format(km)
                val shortTariffName = order.tariff?.shortName
                // An empty or missing short name clears the label so a previous tariff's name is
                // not left showing.
                if (shortTariffName != null && shortTariffName.length > 0) {
                    taximeterView.shortName.text = order.tariff.shortName
                } else {
                    taximeterView.shortName.text = ""
                }
                // Falls back to the to-city string when the order has no zone name.
                taximeterView.geoZoneText?.text = order.getZoneName() ?: run {
                    taximeterView.resources.getString(
                        R.string.to_city
                    )
                }
                // Any missing link in the chain gives -1, which the idle button treats the same as
                // remaining free time.
                taximeterView.freeTime = taximeterData.fsmState?.inclusion?.freeTime ?: -1
                // Called on every tick while free time stays at 0, not only on the first tick it
                // reaches 0.
                if (taximeterView.freeTime == 0L) taximeterView.getPresenter().onFreeTimeEnded()
                val idleTime = taximeterData.getIdleTime()
                // Waiting decides both whether the idle duration is shown and which icon and
                // background the idle button gets.
                val isWaiting = taximeterData.state == TaximeterState.WAITING
                // In safe mode the shown duration comes from waitTime, otherwise from the idle
                // time; both are divided by 1000, so 125000 becomes 125 before formatting. When
                // neither condition holds, the old text is left in place.
                if (idleTime > 0 || isWaiting) {
                    if (taximeterData.safeMode) {
                        taximeterView.ttIdleTime.text =
                            Constants.formatDuration((taximeterData.waitTime / 1000).toInt())
                    } else {
                        taximeterView.ttIdleTime.text =
                            Constants.formatDuration((idleTime / 1000).toInt())
                    }
                }
                if (isWaiting) {
                    taximeterView.ttIdleTimeOnValue.visibility = View.GONE
                    taximeterView.ttIdleTime.visibility = View.VISIBLE
                    taximeterView.buttonStatusIdle.setImageResource(R.drawable.ic_taximetr_play)
                    if (taximeterData.safeMode) {
                        taximeterView.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_safe)
                    } else {
                        taximeterView.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_on)
                    }
                } else {
                    taximeterView.ttIdleTimeOnValue.visibility = View.VISIBLE
                    taximeterView.ttIdleTime.visibility = View.GONE
                    taximeterView.ttIdleTimeOnValue.setText(R.string.tt_idle_text)
                    taximeterView.buttonStatusIdle.setImageResource(R.drawable.ic_tt_pause)
                    taximeterView.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_off)
                }
                // With no payment type only the text and icon are hidden; the container background
                // keeps its last value.
                if (order.paymentType == null) {
                    taximeterView.textTipeCost.visibility = View.GONE
                    taximeterView.iconTipeCost.visibility = View.GONE
                } else {
                    // Exactly cash and cashless get their own resources; any other non-null value
                    // is drawn with the card resources.
                    if ("cash" == order.paymentType) {
                        taximeterView.contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_nal)
                        taximeterView.textTipeCost.setText(R.string.tt_nal_cost)
                        taximeterView.iconTipeCost.setImageResource(R.drawable.ic_menu_balance)
                    } else if ("cashless" == order.paymentType) {
                        val costIcon = VectorDrawableCompat.create(
                            taximeterView.resources,
                            R.drawable.ic_cash_less_while, taximeterView.context.theme
                        )
                        taximeterView.contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_contrag)
                        taximeterView.textTipeCost.setText(R.string.contrag_cost)
                        taximeterView.iconTipeCost.setImageDrawable(costIcon)
                    } else {
                        val costIcon = VectorDrawableCompat.create(
                            taximeterView.resources,
                            R.drawable.v3_ic_cr_card_while, taximeterView.context.theme
                        )
                        taximeterView.contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_contrag)
                        taximeterView.textTipeCost.setText(R.string.contrag_cost_card)
                        taximeterView.iconTipeCost.setImageDrawable(costIcon)
                    }
                    taximeterView.textTipeCost.visibility = View.VISIBLE
                    taximeterView.iconTipeCost.visibility = View.VISIBLE
                }
                // Shown only when the order marks an action as available and the presenter allows
                // actions; this is re-checked on every tick.
                taximeterView.getBinding().actionButton.visibility =
                    if (order.actionAvailable && taximeterView.getPresenter().isActionEnabled()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }
}
