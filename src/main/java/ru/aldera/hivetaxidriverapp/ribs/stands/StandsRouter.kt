/*
 * Builds the stands screen. The component wraps a StandsInteractor made from the bus. The router's
 * view receives that same interactor in both of its first two parameters, then inflates
 * view_stands into itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import interactors.StandsInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import uz.onlinetaxi.driver.R

/**
 * The stands screen.
 */
class StandsRouter(component: StandsComponent) : BaseViewRouter<StandsComponent>(component) {

    override fun createView(group: ViewGroup): StandsView {
        val interactor = interactor() as StandsInteractor
        return StandsView(interactor, interactor, group.context).apply {
            // Passing true for attachToRoot places the layout's children inside the new view.
            LayoutInflater.from(group.context).inflate(R.layout.view_stands, this, true)
        }
    }
}

class StandsComponent(private val interactor: StandsInteractor) : RibComponent<StandsInteractor> {
    override fun interactor() = interactor

    class Builder(private val bus: HiveBus) {
        fun build() = StandsComponent(StandsInteractor(bus))
    }
}
