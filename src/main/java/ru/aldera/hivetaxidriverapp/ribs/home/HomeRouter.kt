package ru.aldera.hivetaxidriverapp.ribs.home

import app.rib.RibComponent
import rib.Router
import util.guard.BaseInteractor

/**
 * The home screen, the main screen's root.
 */
class HomeRouter(component: HomeComponent) : Router<HomeInteractor, HomeComponent>(component) {
    override val isScreen: Boolean get() = true
}

class HomeComponent(private val interactor: HomeInteractor) : RibComponent<HomeInteractor> {
    override fun interactor() = interactor

    class Builder {
        fun build() = HomeComponent(HomeInteractor())
    }
}

class HomeInteractor : BaseInteractor() {
    fun init() = Unit
}
