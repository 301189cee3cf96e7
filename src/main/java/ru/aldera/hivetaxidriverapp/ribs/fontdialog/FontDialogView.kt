/*
 * Shows a font-size dialog in which a seek bar previews a text scale on a sample label. On
 * creation it reads the stored scale from the presenter, converts it to seek bar progress and a
 * percent caption, and then resizes the label and updates the caption live as the bar moves.
 * Nothing is stored while dragging. Background tap, cancel and OK each hand off to the presenter,
 * and OK passes the current progress.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import fontdialog.FontDialogPresenter
import interactors.FontDialogInteractor
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class FontDialogView(
    interactor: FontDialogInteractor,
    presenter: FontDialogPresenter,
    context: Context
) : BaseFrameLayout<FontDialogInteractor, FontDialogPresenter>(interactor, presenter, context) {

    /**
     * Base label size in pixels at 100% scale; every label size set below is this value multiplied
     * by the scale.
     */
    private val textSizeUnit: Float = context.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)

    @BindView(R.id.tv_view_font_label)
    lateinit var label: AppCompatTextView

    @BindView(R.id.sb_view_font_dialog)
    lateinit var seekBar: AppCompatSeekBar

    @BindView(R.id.tv_view_font_dialog_size_value)
    lateinit var valueLabel: AppCompatTextView

    override fun onCreate() {
        super.onCreate()
        // Binding has to run before any of the lateinit views below are touched, or accessing them
        // throws.
        ButterKnife.bind(this)

        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, presenter.getFontScale() * textSizeUnit)
        // Seek bar progress 0 stands for a scale of 100%
        val progress = ((presenter.getFontScale() - 1.0f) * 100.0f).roundToInt()
        // For a stored scale of 1.25 the progress is 25 and the caption reads "125%".
        val text = "${progress + 100}%"
        seekBar.progress = progress
        valueLabel.text = text

        // Dragging only previews the size. The scale reaches the presenter only through the OK
        // handler.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, percent: Int, fromUser: Boolean) {
                // Progress 30 gives scale 1.3, so the label becomes 1.3 times textSizeUnit and the
                // caption shows "130%".
                val scale = 1.0f + percent / 100.0f
                val labelText = "${percent + 100}%"
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeUnit * scale)
                valueLabel.text = labelText
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    @OnClick(R.id.view_background)
    fun onBackgroundClicked() = presenter.onDismiss()


    @OnClick(R.id.btn_view_dialog_cancel)
    fun onCancelClicked() = presenter.onCancel()


    /**
     * Sends the raw seek bar progress, not the derived scale, so the presenter must undo the same
     * offset.
     */
    @OnClick(R.id.btn_view_dialog_right)
    fun onOkClicked() = presenter.applyFontSize(seekBar.progress)
}
