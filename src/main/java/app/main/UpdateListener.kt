/*
 * UpdateManager completion callback that closes the main router when the update completes, but
 * only if closeAfter is true.
 */
package app.main

import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

internal class UpdateListener(
        private val closeAfter: Boolean,
        private val router: MainRouter
) : UpdateManager.OnCompleteListener {

    override fun onComplete() {
        if (closeAfter) {
            router.close()
        }
    }

}
