package ru.aldera.hivetaxidriverapp.ribs.start

import app.rib.RibComponent
import rib.Router
import util.guard.BaseInteractor

/**
 * The start screen's router, kept on the navigation stack while ActivityStart lives, so a
 * recreated activity finds it again.
 */
class StartRouter(component: StartComponent) : Router<StartInteractor, StartComponent>(component)

class StartComponent(private val interactor: StartInteractor) : RibComponent<StartInteractor> {
    override fun interactor() = interactor

    class Builder {
        fun build() = StartComponent(StartInteractor())
    }
}

/**
 * No behaviour of its own. It exists so the router has an interactor.
 */
class StartInteractor : BaseInteractor()
