package ru.aldera.hivetaxidriverapp.ribs.taximeter

import app.rib.RibComponent
import rib.Router
import util.guard.BaseInteractor

/**
 * The taximeter of an order underway.
 */
class TaximeterRouter(component: TaximeterComponent) : Router<TaximeterInteractor, TaximeterComponent>(component) {
    override val isScreen: Boolean get() = true
}

class TaximeterComponent(private val interactor: TaximeterInteractor) : RibComponent<TaximeterInteractor> {
    override fun interactor() = interactor

    class Builder {
        private var orderId: Long = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = TaximeterComponent(TaximeterInteractor(orderId))
    }
}

class TaximeterInteractor(val orderId: Long) : BaseInteractor() {
    fun init() = Unit
}
