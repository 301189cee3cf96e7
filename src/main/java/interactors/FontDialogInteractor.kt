package interactors

import app.driver.prefs.DriverSettings
import fontdialog.FontDialogPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import util.guard.BaseInteractor

/**
 * The font size dialog: OK saves the scale (100% plus the slider's percent), cancel and a tap
 * outside close it unchanged.
 */
class FontDialogInteractor(private val settings: DriverSettings) : BaseInteractor(), FontDialogPresenter {

    /**
     * Scale 1.0 stands for 100%, as applyFontSize saves it.
     */
    override fun getFontScale() = settings.textSize

    override fun applyFontSize(progress: Int) {
        // Float division keeps the fraction: progress 25 saves 1.25, and progress 0 saves 1.0.
        settings.setTextSize(1.0f + progress / 100.0f)
        close()
    }

    override fun onCancel() = close()

    override fun onDismiss() = close()

    /**
     * Shared by OK, cancel and dismiss. Does nothing without a router.
     */
    private fun close() {
        router?.let { Navigation.detach(it) }
    }
}
