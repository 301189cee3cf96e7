package y7

/**
 * What the bank card screen asks of its interactor.
 */
interface TinkoffPresenter {
    fun back()

    fun openOferta()
}
