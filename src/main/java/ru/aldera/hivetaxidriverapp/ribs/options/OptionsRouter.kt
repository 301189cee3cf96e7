/*
 * Builds the options screen: the builder gives OptionsPresenter the bus, and the router inflates
 * the options layout into an OptionsView bound to it.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.OptionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The options screen.
 */
class OptionsRouter(component: OptionsComponent) : BaseViewRouter<OptionsComponent>(component) {

    /**
     * The cast holds because this component supplies an OptionsPresenter.
     */
    override fun createView(group: ViewGroup) =
        OptionsView(OptionsBinding.inflate(LayoutInflater.from(group.context), group), interactor() as OptionsPresenter, group.context)
}

class OptionsComponent(private val presenter: OptionsPresenter) : RibComponent<OptionsPresenter> {
    override fun interactor() = presenter

    class Builder(private val bus: HiveBus) {
        fun build() = OptionsComponent(OptionsPresenter(bus))
    }
}
