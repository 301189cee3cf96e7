package ru.aldera.hivetaxidriverapp.ribs.tinkoff

/**
 * What the bank card screen asks of its interactor.
 */
interface TinkoffPresenter {
    /**
     * Closes the bank card screen.
     */
    fun back()

    /**
     * Opens the offer terms in the browser.
     */
    fun openOferta()
}
