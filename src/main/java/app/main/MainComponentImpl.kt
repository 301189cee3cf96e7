/*
 * Implements the main screen's component on top of the app component. Its interactor comes from a
 * MainInteractorFactory that is fed lazy Providers, and each builder method returns a new builder
 * for a screen the main router can open. Builders given this get the main component as their
 * parent, while the others are given only the app component or nothing.
 */
package app.main

import app.dialog.DialogComponent
import app.stoplist.StopListComponentBuilder
import driverplans.DriverPlansComponentBuilder
import editaddresslistrib.EditAddressListComponent
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent
import ru.aldera.hivetaxidriverapp.ribs.orderpaymentwaiting.OrderPaymentWaitingComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsComponent
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterComponent
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent
import validateaddressrib.ValidateAddressComponent

/**
 * The main screen's component, hand-written: its interactor from MainInteractorFactory, and the
 * builders of the screens the main router opens.
 */
class MainComponentImpl(private val app: AppComponent) : MainComponent, DriverPlansComponentBuilder {

    /**
     * Each Provider lambda calls the app component only when the factory asks for that dependency,
     * not when this component is constructed.
     */
    private val factory = MainInteractorFactory(
        MainModule(),
        Provider { app.hiveBus() },
        Provider { app.settingsStore() },
        Provider { app.pendingStore() },
        Provider { app.locationProvider() },
        Provider { app.preferences() },
        Provider { app.shiftSettings() },
        Provider { app.driverSettings() },
        Provider { app.getApiProvider() },
    )

    /**
     * The factory is created once per component, and each interactor() call asks it again.
     */
    override fun interactor() = factory.get()

    override fun ordersBuilder() = OrdersComponent.Builder(app)

    override fun orderInfoBuilder() = OrderInfoComponent.Builder(app)

    /**
     * Order work, both taximeters and home get this as their parent, so they can reach the
     * builders declared here.
     */
    override fun orderWorkBuilder() = OrderWorkComponent.Builder(app, this)

    /**
     * This method and the next are not overrides, so they are reachable only through a
     * MainComponentImpl reference, not through MainComponent.
     */
    fun validateAddressBuilder() = ValidateAddressComponent.Builder(app, this)

    fun editAddressListBuilder() = EditAddressListComponent.Builder(app)

    /**
     * Payment waiting, news reading, chat, dialog and driver plans builders take no dependencies.
     */
    override fun orderPaymentWaitingBuilder() = OrderPaymentWaitingComponent.Builder()

    override fun taximeterBuilder() = TaximeterComponent.Builder(app, this)

    override fun taximeterHiveBuilder() = TaximeterHiveComponent.Builder(app, this)

    override fun builder() = HomeComponent.Builder(app, this)

    override fun readNewsBuilder() = ReadNewsComponent.Builder()

    override fun chatBuilder() = ChatComponent.Builder()

    override fun dialogBuilder() = DialogComponent.DialogComponentBuilder()

    /**
     * Preferences and driver settings are passed as Providers, so they are read from the app
     * component only when the stop-list interactor is built.
     */
    override fun getBuilder() = StopListComponentBuilder(Provider { app.preferences() }, Provider { app.driverSettings() })

    override fun driverPlansBuilder() = DriverPlansComponent.Builder()
}
