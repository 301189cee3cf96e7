package ru.aldera.hivetaxidriverapp.ribs.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.main.MainComponent
import app.rib.RibComponent
import databinding.HomeBinding
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The home screen, the main screen's root: the shift switch, the cards and the drawer.
 */
class HomeRouter(component: HomeComponent) : Router<HomeInteractor, HomeComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup): HomeView {
        // Observers left by a previous HomeView are dropped before the new view subscribes, so
        // states do not keep pushing to a view that is gone.
        interactor().clearObservers()
        val binding = HomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeView(binding, interactor(), parent.context)
    }

    /** Back closes the drawer, or leaves the app in the background. */
    override fun handleBack(): Boolean {
        (view as? HomeView)?.onBackPressed()
        // Always reports back as handled, even when no HomeView is attached.
        return true
    }

    /**
     * False when no HomeView is attached.
     */
    fun closeDrawerIfOpen(): Boolean = (view as? HomeView)?.closeDrawerIfOpen() ?: false
}

class HomeComponent(private val interactor: HomeInteractor) : RibComponent<HomeInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent, private val main: MainComponent) {
        fun build() = HomeComponent(HomeInteractor(app, main))
    }
}
