package presenters

/**
 * The stands screen's side of its interactor.
 */
interface StandsPresenter
