/*
 * Keeps the home screen's view states and turns its taps into socket requests, bus events or
 * screen openings. init registers on the bus, seeds states from stored preferences and the
 * account, then asks for the return trip, stands and options. The @Subscribe handlers write each
 * answer into a ViewState that the view observes. The return trip is a chain: a nearest-address
 * lookup, whose request id is kept, leads to a set-up. Both set-up and reset end in a fresh get,
 * which decides byTheWayState. onDestroy unregisters from the bus.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.main.MainComponent
import com.freshchat.consumer.sdk.Freshchat
import com.squareup.otto.Subscribe
import driverplans.DriverPlansComponentBuilder
import model.ByTheWayState
import model.ConnectionState
import model.DriverInfo
import model.DriverPlanState
import model.DriverProfile
import model.ParkingState
import model.TripInfo
import presentation.HomePresenter
import presentation.ViewState
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripReset
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripSetUp
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import util.guard.BaseInteractor
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsDrawerComponent
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsDrawerRouter
import createticket.HitchhikeCreateTicketComponent
import createticket.HitchhikeCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketRouter
import aboutrib.AboutComponent
import aboutrib.AboutPresenter
import callsrib.CallsComponent
import callsrib.CallsPresenter
import interactors.StandsInteractor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOptions
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStands
import ru.aldera.hivetaxidriverapp.domain.bus.BusOptions
import ru.aldera.hivetaxidriverapp.domain.bus.BusStands
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import app.news.NewsInteractor
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusTariffs
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsComponent
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsComponent
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter
import uz.onlinetaxi.driver.R
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsPresenter
import java.math.BigDecimal

/**
 * The home screen's state, from the driver's account, shift, orders, return trip and connection,
 * and where its cards and drawer items lead.
 */
class HomeInteractor(private val app: AppComponent, private val main: MainComponent) : BaseInteractor(), HomePresenter {

    private val preferences = app.preferences()
    private val bus = app.hiveBus()
    /**
     * Id of the last nearest-address lookup sent for the return trip. It starts at -1, and only an
     * answer carrying this id is acted on.
     */
    private var returnTripRequest = -1

    override val planState = ViewState(DriverPlanState())
    override val optionText = ViewState<String?>(null)
    override val tripInfo = ViewState(TripInfo())
    override val driverProfile = ViewState(DriverProfile())
    override val connectionState = ViewState(ConnectionState.HIDDEN)
    override val moneyText = ViewState<String?>(null)
    override val driverInfo = ViewState(DriverInfo())
    override val taximeterOn = ViewState(false)
    override val byTheWayState = ViewState(ByTheWayState.ENABLED)
    override val hitchhikeVisible = ViewState(true)
    override val shiftOn = ViewState(false)
    override val standState = ViewState(ParkingState())
    override val phoneText = ViewState<String?>(null)
    override val avatarPlaceholder = ""
    override val avatarError = ""

    /**
     * Every ViewState above must be in this list, or clearObservers leaves its old observers
     * attached.
     */
    private val states = listOf(planState, optionText, tripInfo, driverProfile, connectionState, moneyText, driverInfo,
        taximeterOn, byTheWayState, hitchhikeVisible, shiftOn, standState, phoneText)

    fun init() {
        bus.register(this)
        shiftOn.value = preferences.isOnShift
        taximeterOn.value = preferences.orders.hasActive()
        connection(app.network().socket.connected)
        setupDrawer()
        WSReturnTripGet.request()
        WSStands.request()
        WSOptions.request()
    }

    /** The observers of the view that goes; the next view observes anew. */
    fun clearObservers() = states.forEach { it.clear() }

    override fun isShiftActive() = preferences.isOnShift

    override fun isByTheWayAvailable() = true

    override fun initDrawer() {
        // Only the phone is refreshed here; setupDrawer fills the rest.
        phoneText.value = preferences.account?.phone
    }

    override fun setupDrawer() {
        // Without a stored account, the profile, info, phone and money states keep their current
        // values.
        val account = preferences.account ?: return
        driverProfile.value = DriverProfile(account.carModel, account.carNumber, account.callsign)
        // car joins the present parts with one space: model A and number 12 give "A 12", and a
        // missing model gives "12".
        driverInfo.value = DriverInfo(name = account.name, car = listOfNotNull(account.carModel, account.carNumber).joinToString(" "))
        phoneText.value = account.phone
        // A null balance leaves moneyText as it was.
        account.balance?.let { balance(it) }
    }

    /**
     * The label and the package's versionName, joined by one space.
     */
    override fun formatVersion(label: String): CharSequence =
        "$label ${app.context.packageManager.getPackageInfo(app.context.packageName, 0).versionName}"

    override fun handleBack() {
        // An open drawer takes the back press. Otherwise the task moves behind others rather than
        // finishing; with no current activity, nothing happens.
        if ((router as HomeRouter).closeDrawerIfOpen()) return
        Navigation.currentActivity()?.moveTaskToBack(true)
    }

    override fun onShiftSwitchClick() {
        // The choice reads the stored shift flag, not shiftOn, which changes only when
        // BusShiftStateChanged arrives.
        if (preferences.isOnShift) WSShiftEnd.request() else WSShiftBegin.request()
    }

    override fun onTariffClick() {
        Navigation.open(DriverPlansRouter((main as DriverPlansComponentBuilder).driverPlansBuilder().build()))
    }

    /**
     * The posted value is 3 when an order is current and 1 otherwise.
     */
    override fun onOrdersClick() = bus.post(BusWishShowOrderList(if (preferences.orders.hasCurrent()) 3 else 1))

    /** The card of the order underway leaves home for its taximeter. */
    override fun onExitClick() {
        // Nothing is posted without a current order.
        preferences.orders.current()?.let { bus.post(BusWishShowOrder(it.id)) }
    }

    /** Cancels the return trip, or sets it to the address nearest to the driver. */
    override fun onReturnTripClick() {
        // An active return trip is reset; the reset answer triggers a fresh get, which sets
        // byTheWayState.
        if (byTheWayState.value == ByTheWayState.ACTIVE) return WSReturnTripReset.request()
        // Without a last known position the tap does nothing.
        val position = app.locationProvider().lastPosition() ?: return
        // The id is kept so that onBusAddressFindNearest ignores answers to any other lookup.
        returnTripRequest = WSAddressFindNearest.request(position.latitude(), position.longitude())
    }

    override fun onSupportClick() = Freshchat.showConversations(app.context)

    /**
     * Each opener builds a fresh component. The lambda's argument is cast to that screen's
     * presenter or interactor type and set up, so the builder must produce that type or the cast
     * throws.
     */
    override fun onOptionClick() = Navigation.open(OptionsRouter(OptionsComponent.Builder(bus).build())) { (it as OptionsPresenter).init() }

    override fun onStandClick() = Navigation.open(StandsRouter(StandsComponent.Builder(bus).build())) { (it as StandsInteractor).init() }

    override fun onAboutClick() = Navigation.open(AboutRouter(AboutComponent.Builder(app.context).build())) { (it as AboutPresenter).init() }

    override fun onSettingsClick() = Navigation.open(SettingsRouter(SettingsComponent.Builder(app).build()))

    override fun onCallClick() = Navigation.open(CallsRouter(CallsComponent.Builder(app).build())) { (it as CallsPresenter).init() }

    /** The driver's phone in the drawer leads to the calls too. */
    override fun onPhoneClick() = onCallClick()

    override fun onMoneyClick() = Navigation.open(MoneyRouter(MoneyComponent.Builder(app).build())) { (it as MoneyInteractor).init() }
    /** The free ride starts with the fleet's tariffs, once they come. */
    override fun onFreeRideClick() = WSTariffs.request()

    @Subscribe
    fun onBusTariffs(event: BusTariffs) {
        // A tariffs answer while that screen is already in the navigation opens no second copy.
        if (Navigation.contains("FreeRideTariffsRouter")) return
        Navigation.open(FreeRideTariffsRouter(FreeRideTariffsComponent.Builder(bus).tariffs(event.tariffs).build()))
    }
    /**
     * The ticket component is built straight from app, with no Builder.
     */
    override fun onHitchhikeClick() = Navigation.open(HitchhikeCreateTicketRouter(HitchhikeCreateTicketComponent(app))) {
        (it as HitchhikeCreateTicketInteractor).init()
    }
    override fun onNotificationsClick() = Navigation.open(NewsRouter(NewsComponent.Builder(app).build())) { (it as NewsInteractor).loadNews() }

    /** The GPS monitor is the debug panel. */
    override fun onDebugClick() = Navigation.open(GpsDrawerRouter(GpsDrawerComponent.Builder(app).build()))

    /** Nothing in the app names a screen for these. */
    override fun onAvatarClick() = Unit
    override fun onHelpClick() = Unit
    override fun onCertificateClick() = Unit

    @Subscribe
    fun onBusStands(event: BusStands) {
        // No stands gives the default ParkingState. A current stand gives its name plus a row with
        // its name and driver count; for example, stand B with 4 drivers gives B and that
        // formatted row. Stands with none current give a ParkingState with a blank name.
        standState.value = if (event.stands.isEmpty()) ParkingState()
        else event.stands.firstOrNull { it.current }
            ?.let { ParkingState(it.name, app.context.getString(R.string.stand_row, it.name, it.drivers)) }
            ?: ParkingState("")
    }

    @Subscribe
    fun onBusOptions(event: BusOptions) {
        // An empty option list clears the text. Otherwise the selected titles are joined with ",
        // ", so A and C picked gives "A, C", and none picked shows the none string.
        optionText.value = if (event.options.isEmpty()) null
        else event.options.filter { it.selected }.joinToString { it.title }.ifEmpty { app.context.getString(R.string.home_options_none) }
    }

    /** The driver's active plan, as the fleet tells it; no activation info, no plan. */
    @Subscribe
    fun onBusDriverPlansGetActive(event: BusDriverPlansGetActive) {
        planState.value = DriverPlanState(event.ws_activationInfo)
    }

    @Subscribe
    fun onBusShiftStateChanged(event: BusShiftStateChanged) {
        shiftOn.value = event.onShift
    }

    @Subscribe
    fun onBusBalanceChanged(event: BusBalanceChanged) = balance(event.balance)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // The event's contents are not read; the flag is recomputed from the stored orders.
        taximeterOn.value = preferences.orders.hasActive()
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) = connection(event.connected)

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Answers to any other lookup, including older ones, are skipped.
        if (event.requestId != returnTripRequest) return
        // The first result becomes the return trip; a null or empty result leaves byTheWayState
        // unchanged.
        event.result?.firstOrNull()?.let { WSReturnTripSetUp.request(it) }
    }

    /**
     * Set-up and reset both end in a get, so byTheWayState follows the get answer, not the request
     * sent.
     */
    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) = WSReturnTripGet.request()

    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) = WSReturnTripGet.request()

    @Subscribe
    fun onBusReturnTripGet(event: BusReturnTripGet) {
        // Any address means ACTIVE; none means ENABLED.
        byTheWayState.value = if (event.address != null) ByTheWayState.ACTIVE else ByTheWayState.ENABLED
    }

    private fun balance(balance: BigDecimal) {
        // toPlainString keeps exponent notation out: a balance of 1E+3 shows as 1000.
        moneyText.value = balance.toPlainString()
    }

    private fun connection(connected: Boolean) {
        connectionState.value = ConnectionState.of(app.context, connected)
    }

    override fun onDestroy() {
        // Unregistering before the base teardown stops further events from reaching this
        // interactor.
        bus.unregister(this)
        super.onDestroy()
    }
}
