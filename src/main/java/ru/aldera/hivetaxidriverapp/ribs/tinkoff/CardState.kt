package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import ru.aldera.hivetaxidriverapp.App

/**
 * Removes a saved card at the bank; runs off the main thread.
 */
fun deleteCardState(view: TinkoffView, card: PaymentCard) {
    // execute() is synchronous: it blocks this thread until the bank answers.
    App.getComponent().getApiProvider().getTinkoffApi().removeCard(null, view.getWorkerName(), card.id).execute()
}
