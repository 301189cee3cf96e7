/*
 * Shows a screen that offers the address nearest the driver as a new end point for an order's
 * route. On create it reads the last known location and closes the screen if there is none.
 * Otherwise it registers on the bus and sends a nearest-address request. The matching reply sets
 * selectedAddress and calls refreshViews; an empty reply falls back to a camera animation that
 * sets it instead. The click handlers then send a route edit for the order found in orderStore, or
 * open an address list editor on a copy of the route.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.driver.prefs.AppPreferences
import appdata.CameraAnimator
import validateaddressrib.ValidateAddressInteractor

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.squareup.otto.Subscribe

import location.LocationProvider

import config.LocationState

import databinding.ValidateAddressBinding

import editaddresslistrib.EditAddressListComponent
import editaddresslistrib.EditAddressListInteractor

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter

import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class ValidateAddressView constructor(
        binding: ValidateAddressBinding,
        interactor: ValidateAddressInteractor,
        context: Context,
) : BaseFrameLayout<ValidateAddressBinding, ValidateAddressInteractor>(binding, interactor, context) {

    @BindView(R.id.order_work_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.button_validate_order0)
    lateinit var buttonValidateOrder0: TextView

    @BindView(R.id.button_validate_order_prev0)
    lateinit var buttonValidateOrderPrev0: TextView

    @BindView(R.id.button_validate_order1)
    lateinit var buttonValidateOrder1: TextView

    @BindView(R.id.validate_order_info)
    lateinit var validateOrderInfo: TextView

    @BindView(R.id.cont_case2_order1)
    lateinit var buttonCase2AddresscontOrder1: LinearLayout

    @BindView(R.id.ic_button_add_address)
    lateinit var icAddAddress: ImageView

    @BindView(R.id.button_add_address)
    lateinit var buttonAddAddress: LinearLayout
    @BindView(R.id.cont_button_one)
    lateinit var contButtonOne: LinearLayout

    /**
     * Replace mode: the chosen address overwrites the last route entry.
     */
    @OnClick(2131362006)
    fun onRepl() {
        updateRoute(selectedAddress, orderId, false)
    }

    /**
     * Append mode: the chosen address is added after the existing route entries.
     */
    @OnClick(R.id.button_add_address)
    fun onAdd() {
        updateRoute(selectedAddress, orderId, true)
    }

    /**
     * Обновить маршрут заказа:
     * заменяет последний адрес маршрута или добавляет адрес в конец списка
     * @param address адрес
     * @param orderId id заказа
     * @param isAdd - true - добавить, false - заменить
     */
    private fun updateRoute(address: WS_Address?,
                            orderId: Long,
                            isAdd: Boolean)
    {
        // Both guards return silently, so no request is sent if the order is not stored or no
        // address has been chosen yet.
        val item = orderStore.orders.find(orderId) ?: return
        if (address == null) return
        // Works on a copy, so the stored order's list is left as it is and only the request
        // carries the new route. Example: route [A, B] with address X gives [A, B, X] when adding
        // and [A, X] when replacing.
        val route = ArrayList(item.route)
        if (isAdd) {
            route.add(address)
        } else {
            route.set(route.size - 1, address)
        }
        WSOrderEditRoute.request(orderId, route)
    }

    /**
     * Dependencies are fetched from the application component once, when the view is constructed.
     */
    private val locationProvider: LocationProvider = App.getComponent().locationProvider()
    private val orderStore: AppPreferences = App.getComponent().preferences()
    private val appConfig: LocationState = App.getComponent().getConfig()
    private val bus: HiveBus = App.getComponent().hiveBus()
    /**
     * Set once the nearest-address request has gone out. It stops a repeated onCreate from sending
     * another request and is checked again before a reply is applied.
     */
    private var requestSent = false
    /**
     * Id returned by the request; replies carrying any other id are ignored.
     */
    private var requestId: Int? = null
    private var requestTag: String? = null
    private var selectedAddress: WS_Address? = null

    /**
     * Read from the presenter on each access rather than stored.
     */
    private val orderId: Long
        get() = presenter.orderId()

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        val location = locationProvider.getLastLocation()
        // Without a last location the lookup cannot run, so the user is told and the screen closes
        // before any bus registration.
        if (location == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            presenter.close()
            return
        }
        if(requestSent)return
        requestSent = true
        requestTag = ValidateAddressView::class.java.name
        // Registered before the request is sent, so the reply can reach onBusAddressFindNearest.
        bus.register(this)
        requestId = WSAddressFindNearest.request(location.latitude, location.longitude)
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {

        // Only the reply to this view's own request is handled.
        if (requestId != event.requestId) return
        // Uses lastPosition, a different call from the getLastLocation used in onCreate. Without a
        // position the reply is dropped after a toast.
        val location = locationProvider.lastPosition() ?: run {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            return
        }
        val addresses = event.result
        // With no result, the address comes from a CameraAnimator started at the current position.
        // Its callback goes through applyAddress and may pass null.
        if (addresses == null || addresses.size == 0) {
            CameraAnimator
                    .create { address -> applyAddress(address) }
                    .start(location.latitude(), location.longitude())
            return
        }
        // The first result is taken as the address to offer.
        val selectedAddress = addresses[0]

        // Both checks must pass before the address is stored and the views are refreshed.
        if(!requestSent)return
        if (ValidateAddressView::class.java.name != requestTag) return
        this.selectedAddress = selectedAddress
        refreshViews()
    }

    /**
     * The address may be null; refreshViews then shows no address text, and the route is not
     * changed.
     */
    private fun applyAddress(address: WS_Address?) {
        selectedAddress = address
        refreshViews()
    }

    @OnClick(2131362105)
    fun onEditAddressOrder() {
        // Nothing opens if the order is not stored.
        val item = orderStore.orders.find(orderId) ?: return
        val component: EditAddressListComponent = presenter.componentBuilder()
                .editAddressListBuilder()
                .editEnabled(appConfig.isAddressEditEnabled())
                .addresses(ArrayList(item.route))
                .listener(object : EditAddressListInteractor.Listener {
                    override fun onClose() {
                        // Removes the editor by its router's simple class name, the same key used
                        // after a successful edit.
                        Navigation.remove(EditAddressListRouter::class.simpleName!!)
                    }

                    override fun onAddressesEdited(editedAddressesList: List<WS_Address>) {
                        // The edited list is sent as the order's new route before the editor is
                        // removed.
                        WSOrderEditRoute.request(orderId, editedAddressesList)
                        Navigation.remove(EditAddressListRouter::class.simpleName!!)
                    }
                }).build()
        val router = EditAddressListRouter(component)
        val editInteractor = router.interactor()
        // The interactor gets its router and is started before the router is pushed onto
        // Navigation.
        editInteractor.attachRouter(router)
        editInteractor.start()
        Navigation.push(router, false)
    }

    fun goBack() {
        presenter.close()
    }

    private fun refreshViews() {
        // No stored order means no views change.
        val item = orderStore.orders.find(orderId) ?: return
        val addressesListSize = item.route.size
        // Case 2 is chosen only when the route has at least two points and its last one is null or
        // has no stringAddressSearch; otherwise it is case 1. Example: a route of 3 whose last
        // entry has a null stringAddressSearch gives case 2, while a route of 1 stays in case 1.
        var orderCase = 1
        if (addressesListSize >= 2) {
            //получаем последний адрес из списка адресов
            val toAddress = item.route[addressesListSize - 1]
            orderCase = if (toAddress != null && toAddress.stringAddressSearch != null) {
                1
            } else {
                2
            }
        }
        // Case 2 hides the add-address button and shows the alternative container and its icon.
        if (orderCase == 2) {
            contButtonOne.setPadding(0, 0, 0, 0)
            validateOrderInfo.setText(R.string.validate_order_info_case2) // Здесь выбирается текст
            buttonAddAddress.visibility = View.GONE
            buttonCase2AddresscontOrder1.visibility = View.VISIBLE
            icAddAddress.visibility = View.VISIBLE

        } else {

            // In case 1 the presenter decides whether the add controls appear and which text the
            // prev button shows.
            if (presenter.isAddingDisabled()) {
                buttonCase2AddresscontOrder1.visibility = View.GONE // Здесь делается невидимой кнопка
                icAddAddress.visibility = View.GONE
                validateOrderInfo.setText(R.string.validate_order_info_case1) // Здесь выбирается текст
                buttonValidateOrderPrev0.setText(R.string.b_v_order_pr0)
            } else {
                contButtonOne.setPadding(0, 0, 0, 0)
                buttonCase2AddresscontOrder1.visibility = View.VISIBLE
                icAddAddress.visibility = View.VISIBLE
                validateOrderInfo.setText(R.string.validate_order_info_case2) // Здесь выбирается текст
                buttonValidateOrderPrev0.setText(R.string.aa_add_adress_route) // Здесь меняется название кнопки
            }
        }
        // Reached only after selectedAddress is set by a bus reply or the camera animator, which
        // may give null.
        buttonValidateOrder0.text = selectedAddress?.stringAddressSearch
        buttonValidateOrder1.text = selectedAddress?.stringAddressSearch
        // The toolbar title and back handler are set again on each refresh, and back closes the
        // screen through goBack.
        toolbar.setTitle(resources.getString(R.string.owf_header))
        toolbar.setOnBackClickListener { goBack() }
    }
}
