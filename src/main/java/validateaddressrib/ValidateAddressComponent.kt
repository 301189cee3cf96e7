/*
 * Its Builder collects the order id and builds the interactor from the app's config and bus and
 * the parent main component.
 */
package validateaddressrib

import app.main.MainComponentImpl
import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The address check screen's component.
 */
class ValidateAddressComponent(private val interactor: ValidateAddressInteractor) : RibComponent<ValidateAddressInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent, private val parent: MainComponentImpl) {
        /**
         * Stays -1 if orderId() is never called; build() does not check it.
         */
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = ValidateAddressComponent(ValidateAddressInteractor(orderId, parent, app.getConfig(), app.hiveBus()))
    }
}
