/*
 * Sets up the bank card screen. The Builder creates a component holding a new interactor, the
 * router inflates the view bound to that interactor, and the interactor answers the view's back
 * and offer requests.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.TinkoffBinding
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The bank card top-up screen.
 */
class TinkoffRouter(component: TinkoffComponent) : Router<TinkoffInteractor, TinkoffComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        TinkoffView(TinkoffBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
}

class TinkoffComponent(private val interactor: TinkoffInteractor) : RibComponent<TinkoffInteractor> {
    override fun interactor() = interactor

    class Builder {
        fun build() = TinkoffComponent(TinkoffInteractor())
    }
}

/**
 * Back closes the screen; the offer opens in the browser.
 */
class TinkoffInteractor : BaseInteractor(), TinkoffPresenter {
    override fun back() {
        // When the interactor has no router, back does nothing.
        router?.close()
    }

    override fun openOferta() {
        // With no current activity there is nothing to launch from, so the click is ignored.
        // Starting the browser from an activity also means the intent needs no new-task flag.
        val context = Navigation.currentActivity() ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.oferta_url))))
    }
}
