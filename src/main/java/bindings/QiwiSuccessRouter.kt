/*
 * Shows the top-up success screen. The component carries the amount and phone text and owns a
 * single presenter, and the router builds the view from them. The back key is routed to the
 * presenter's close.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import qiwi.QiwiSuccessPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessView
import uz.onlinetaxi.driver.R

/**
 * The success screen of a QIWI top-up: the amount and the wallet's phone.
 */
class QiwiSuccessRouter(component: QiwiSuccessComponent) : BaseViewRouter<QiwiSuccessComponent>(component) {

    override fun createView(group: ViewGroup): QiwiSuccessView {
        val component = component()
        // The layout is inflated into the view itself (attachToRoot true), so the returned view
        // already holds its children.
        return QiwiSuccessView(component.amount, component.phone, this, interactor() as QiwiSuccessPresenter, group.context).apply {
            LayoutInflater.from(group.context).inflate(R.layout.qiwi_success, this, true)
        }
    }

    override fun handleBack(): Boolean {
        (interactor() as QiwiSuccessPresenter).close()
        // Returning true marks the back press as consumed, so it is not passed further up.
        return true
    }
}

class QiwiSuccessComponent(val amount: String, val phone: String) : RibComponent<QiwiSuccessPresenter> {
    /**
     * One presenter is created per component, so each interactor() call and each cast in the
     * router get the same instance.
     */
    private val presenter = QiwiSuccessPresenter()

    override fun interactor() = presenter
}
