/*
 * Negative-button counterpart of RouterBackAction that also just closes the main router.
 */
package app.main

import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

class RouterCloseAction(
        private val router: MainRouter
) : DialogInteractor.NegativeListener {

    override fun onClick() {
        router.close()
    }

}
