/*
 * Builder.build wires a new CallsPresenter to the app's preferences and bus, and interactor() then
 * always returns that same presenter.
 */
package callsrib

import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The calls sheet's component.
 */
class CallsComponent(private val presenter: CallsPresenter) : RibComponent<CallsPresenter> {
    override fun interactor() = presenter

    class Builder(private val app: AppComponent) {
        fun build() = CallsComponent(CallsPresenter(app.preferences(), app.hiveBus()))
    }
}
