package app.dialog

import dialogmodel.DialogInfo
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import util.guard.BaseInteractor

/**
 * A dialog's interactor: a button closes the dialog, then runs that button's listener.
 */
class DialogInteractor(val info: DialogInfo) : BaseInteractor() {

    fun interface Listener {
        fun onClick()
    }

    fun interface PositiveListener : Listener

    fun interface NegativeListener : Listener

    fun onPositive() = close(info.positiveListener)

    fun onNegative() = close(info.negativeListener)

    /**
     * Detaches first, so the listener runs with the dialog already gone; a null listener only
     * closes.
     */
    private fun close(listener: Listener?) {
        router?.let { Navigation.detach(it) }
        listener?.onClick()
    }
}
