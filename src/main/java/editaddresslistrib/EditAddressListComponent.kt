/*
 * Collects the route editing settings in a builder and builds the interactor from them, adding the
 * location provider taken from the app component. The component then hands back that single
 * interactor.
 */
package editaddresslistrib

import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The route editing screen's component.
 */
class EditAddressListComponent(private val interactor: EditAddressListInteractor) : RibComponent<EditAddressListInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        /**
         * Defaults to false, so the route is view-only unless editEnabled(true) is called before
         * build().
         */
        private var editEnabled = false
        /**
         * Defaults to an empty route. The interactor copies the list it is given, so later changes
         * to the passed list do not reach it.
         */
        private var addresses = ArrayList<WS_Address>()
        /**
         * The listener has no default, so calling build() before listener() throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener: EditAddressListInteractor.Listener

        fun editEnabled(editEnabled: Boolean) = apply { this.editEnabled = editEnabled }

        fun addresses(addresses: ArrayList<WS_Address>) = apply { this.addresses = addresses }

        fun listener(listener: EditAddressListInteractor.Listener) = apply { this.listener = listener }

        fun build() = EditAddressListComponent(
            EditAddressListInteractor(editEnabled, addresses, listener, app.locationProvider())
        )
    }
}
