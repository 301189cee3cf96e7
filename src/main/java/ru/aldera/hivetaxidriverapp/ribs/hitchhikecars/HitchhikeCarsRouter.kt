/*
 * Builds the car choice sheet. The Builder keeps the car list and hands it, together with the
 * onPicked callback given to build, to the interactor. createView inflates the binding with the
 * parent and wraps it in a HitchhikeCarsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import carmodel.CarModel
import cars.HitchhikeCarsInteractor
import databinding.HitchhikeCarsBinding
import rib.Router

/**
 * The car choice sheet; back dismisses it.
 */
class HitchhikeCarsRouter(component: HitchhikeCarsComponent) : Router<HitchhikeCarsInteractor, HitchhikeCarsComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        HitchhikeCarsView(HitchhikeCarsBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)

    /**
     * When the current view is not a HitchhikeCarsView, close() runs instead of dismiss. Back is
     * always reported as handled.
     */
    override fun handleBack(): Boolean {
        (view as? HitchhikeCarsView)?.dismiss() ?: close()
        return true
    }
}

class HitchhikeCarsComponent(private val interactor: HitchhikeCarsInteractor) : RibComponent<HitchhikeCarsInteractor> {
    override fun interactor() = interactor

    class Builder(private val cars: List<CarModel>) {
        fun build(onPicked: (CarModel) -> Unit) = HitchhikeCarsComponent(HitchhikeCarsInteractor(cars, onPicked))
    }
}
