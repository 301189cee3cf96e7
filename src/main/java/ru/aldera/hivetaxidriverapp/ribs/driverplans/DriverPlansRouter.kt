/*
 * Static screen for the driver's plans, showing a title, a fixed no-plans line and a close button.
 * The component's Builder creates the interactor with no arguments. The interactor's init does
 * nothing, so the screen holds no state.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.view.ViewGroup
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The driver's plans (tariff): shown when no plan is active or the active one ended.
 */
class DriverPlansRouter(component: DriverPlansComponent) : Router<DriverPlansInteractor, DriverPlansComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.driver_plans_title))
        // The text is the same whatever plans exist, since nothing is loaded.
        line(context.getString(R.string.driver_plans_none))
        button(context.getString(R.string.close)) { close() }
    }
}

class DriverPlansComponent(private val interactor: DriverPlansInteractor) : RibComponent<DriverPlansInteractor> {
    override fun interactor() = interactor

    class Builder {
        fun build() = DriverPlansComponent(DriverPlansInteractor())
    }
}

class DriverPlansInteractor : BaseInteractor() {
    fun init() = Unit
}
