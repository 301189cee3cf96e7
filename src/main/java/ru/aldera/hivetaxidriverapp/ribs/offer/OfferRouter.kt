/*
 * Wires an offer screen. The builder gives the interactor its order id and the app component, and
 * the router inflates the offer layout into an OfferView that talks to that interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.OfferBinding
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The offer of a new order, under the tag the main screen keeps it by ("TagOffer").
 */
class OfferRouter(component: OfferComponent) : Router<OfferInteractor, OfferComponent>(component) {

    override val tag: String get() = "TagOffer"

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        OfferView(OfferBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
}

class OfferComponent(private val interactor: OfferInteractor) : RibComponent<OfferInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        /**
         * build() passes -1 when orderId() was never called.
         */
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OfferComponent(OfferInteractor(orderId, app))
    }
}
