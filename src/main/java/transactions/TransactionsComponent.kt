/*
 * Hands out the one presenter it was built with, and interactor() returns that same instance on
 * every call.
 */
package transactions

import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The transactions screen's component.
 */
class TransactionsComponent(private val presenter: TransactionsPresenter) : RibComponent<TransactionsPresenter> {
    override fun interactor() = presenter

    class Builder(private val bus: HiveBus) {
        /**
         * Each build makes a new presenter.
         */
        fun build() = TransactionsComponent(TransactionsPresenter(bus))
    }
}
