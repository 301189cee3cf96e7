package qiwi

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import util.guard.BaseInteractor

/**
 * The QIWI top-up's success screen: finish and back close it.
 */
class QiwiSuccessPresenter : BaseInteractor() {
    fun close() {
        // Does nothing without a router.
        router?.let { Navigation.detach(it) }
    }
}
