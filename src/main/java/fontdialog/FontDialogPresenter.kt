package fontdialog

/**
 * The font size dialog: the saved scale, and the answers to it.
 */
interface FontDialogPresenter {
    fun getFontScale(): Float
    /**
     * progress is an Int while getFontScale returns a Float, so implementations convert between
     * the two.
     */
    fun applyFontSize(progress: Int)
    fun onCancel()
    fun onDismiss()
}
