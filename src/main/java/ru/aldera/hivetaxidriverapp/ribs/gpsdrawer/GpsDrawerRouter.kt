/*
 * Shows the GPS monitor panel as a screen. The Builder gives the interactor the app's location
 * provider and driver settings. createView inflates the panel layout into a GpsDrawerView, passing
 * it that interactor as both of its first two arguments.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import gpsmonitor.GpsDrawerInteractor
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import uz.onlinetaxi.driver.R

/**
 * The GPS monitor panel.
 */
class GpsDrawerRouter(component: GpsDrawerComponent) : Router<GpsDrawerInteractor, GpsDrawerComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = GpsDrawerView(interactor(), interactor(), parent.context).apply {
        // The layout is attached to the new view itself.
        LayoutInflater.from(parent.context).inflate(R.layout.view_gps_drawer, this, true)
    }
}

class GpsDrawerComponent(private val interactor: GpsDrawerInteractor) : RibComponent<GpsDrawerInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        fun build() = GpsDrawerComponent(GpsDrawerInteractor(app.locationProvider(), app.driverSettings()))
    }
}
