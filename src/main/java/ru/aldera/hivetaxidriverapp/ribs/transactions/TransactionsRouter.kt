/*
 * Builds the transactions screen and handles back and load errors for it. The view is made from a
 * freshly inflated binding and this router's interactor, which is cast to the presenter. Back
 * presses detach the router, and a load-error toast appears only while a view exists.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.TransactionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import transactions.TransactionsComponent
import transactions.TransactionsPresenter
import graphics.paths.CursorToastHelper
import uz.onlinetaxi.driver.R
import rib.CoroutineLauncher

class TransactionsRouter(
    component: TransactionsComponent
) : BaseViewRouter<TransactionsComponent>(component) {

    /**
     * Detaches this router and returns true, so the back press counts as handled and goes no
     * further.
     */
    override fun handleBack(): Boolean {
        Navigation.detach(this, true)
        return true
    }

    /**
     * The interactor must really be a TransactionsPresenter, or this cast throws when the view is
     * created.
     */
    override fun createView(parent: ViewGroup): CoroutineLauncher =
        TransactionsView(
            TransactionsBinding.inflate(LayoutInflater.from(parent.context), parent),
            interactor() as TransactionsPresenter,
            parent.context
        )

    /**
     * A null view skips the toast, so nothing is shown before the view is created or after it is
     * gone.
     */
    fun showLoadError() {
        (view as TransactionsView?)?.let { CursorToastHelper.showToast(Navigation, R.string.load_data_error, 0) }
    }
}
