/*
 * Creates the money transfer screen. The Builder passes the app's hive bus and preferences into a
 * new TransferMoneyPresenter, the component exposes it as the interactor, and the router inflates
 * the view around it.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.TransferMoneyBinding
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import transfer.TransferMoneyPresenter

/**
 * The money transfer screen.
 */
class TransferMoneyRouter(component: TransferMoneyComponent) : BaseViewRouter<TransferMoneyComponent>(component) {

    /**
     * The view receives the interactor as a TransferMoneyPresenter. If the cast fails,
     * ClassCastException is thrown when the view is created.
     */
    override fun createView(group: ViewGroup) = TransferMoneyView(
        TransferMoneyBinding.inflate(LayoutInflater.from(group.context), group), interactor() as TransferMoneyPresenter, group.context)
}

class TransferMoneyComponent(private val presenter: TransferMoneyPresenter) : RibComponent<TransferMoneyPresenter> {
    override fun interactor() = presenter

    class Builder(private val app: AppComponent) {
        fun build() = TransferMoneyComponent(TransferMoneyPresenter(app.hiveBus(), app.preferences()))
    }
}
