/*
 * Builds the time picker's view and its component. The Builder fixes the starting hour, minute and
 * title, build takes the callback and creates the interactor, and the router inflates the layout
 * around that interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.TimePickerBinding
import rib.Router

/**
 * The time picker over the screen; back closes it without a time.
 */
class TimePickerRouter(component: TimePickerComponent) : Router<TimePickerInteractor, TimePickerComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        TimePickerView(TimePickerBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
}

class TimePickerComponent(private val interactor: TimePickerInteractor) : RibComponent<TimePickerInteractor> {
    override fun interactor() = interactor

    class Builder(private val hour: Int, private val minute: Int, private val title: String?) {
        /**
         * Each build call makes a new interactor that starts from the same hour and minute.
         */
        fun build(onPicked: (hour: Int, minute: Int) -> Unit) = TimePickerComponent(TimePickerInteractor(hour, minute, title, onPicked))
    }
}
