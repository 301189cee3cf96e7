/*
 * Negative-button dialog handler that calls App.app.exit() and then finishes the host activity,
 * which must be a MainActivity for the cast to succeed.
 */
package app.main

import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class AppExitAction(
        private val activity: AppCompatActivity
) : DialogInteractor.NegativeListener {

    override fun onClick() {
        App.app.exit()
        (activity as MainActivity).finish()
    }

}
