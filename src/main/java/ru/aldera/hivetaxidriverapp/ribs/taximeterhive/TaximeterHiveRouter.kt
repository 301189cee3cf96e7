package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import app.rib.RibComponent
import rib.Router
import util.guard.BaseInteractor

/**
 * The hive taximeter and map of an order.
 */
class TaximeterHiveRouter(component: TaximeterHiveComponent) : Router<TaximeterHiveInteractor, TaximeterHiveComponent>(component) {
    override val isScreen: Boolean get() = true
}

class TaximeterHiveComponent(private val interactor: TaximeterHiveInteractor) : RibComponent<TaximeterHiveInteractor> {
    override fun interactor() = interactor

    class Builder {
        private var orderId: Long = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = TaximeterHiveComponent(TaximeterHiveInteractor(orderId))
    }
}

class TaximeterHiveInteractor(val orderId: Long) : BaseInteractor() {
    fun init() = Unit
}
