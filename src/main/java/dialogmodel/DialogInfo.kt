package dialogmodel

import app.dialog.DialogInteractor

/**
 * What a dialog shows: an optional title, the message, and up to two buttons with their listeners.
 */
data class DialogInfo(
    val title: String? = null,
    val message: String,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
    val positiveListener: DialogInteractor.Listener? = null,
    val negativeListener: DialogInteractor.Listener? = null,
)
