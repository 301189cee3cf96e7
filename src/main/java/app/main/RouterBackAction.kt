/*
 * Positive-button dialog handler that closes the main router when pressed.
 */
package app.main

import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

class RouterBackAction(
        private val router: MainRouter
) : DialogInteractor.PositiveListener {

    override fun onClick() {
        router.close()
    }

}
