/*
 * Transfers money to another driver by callsign in two steps. In the input step, the round button
 * is enabled only while both callsign and amount hold text. Pressing it asks the presenter to
 * check the driver. A driver result without error switches to the confirm step, which shows the
 * name, locks both fields and swaps the round button for a continue button that confirms the
 * transfer. driverNameShown records the current step, so back either returns to input or closes
 * the screen. Widgets are bound by ButterKnife in onCreate, and the presenter's flows are
 * collected in scope.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.intuit.sdp.R as SdpR
import databinding.TransferMoneyBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import transfer.TransferMoneyPresenter
import transferdata.TransferInfo
import utils.resolveThemeColor
import utils.ViewDetacher
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class TransferMoneyView(
    binding: TransferMoneyBinding,
    presenter: TransferMoneyPresenter,
    context: Context
) : BaseFrameLayout<TransferMoneyBinding, TransferMoneyPresenter>(binding, presenter, context) {

    /**
     * Filled by ButterKnife.bind in onCreate. Reading any of these lateinit fields before that
     * throws.
     */
    @BindView(R.id.cv_fragment_transfer_money_driver_name)
    lateinit var driverNameCardView: CardView

    @JvmField
    @BindView(R.id.gl_fragment_transfer_money)
    @Nullable
    var guideline: Guideline? = null

    @BindView(R.id.tv_fragment_transfer_money_driver_name_value)
    lateinit var driverNameTextView: TextView

    @BindView(R.id.et_fragment_transfer_money_driver)
    lateinit var driverEditText: EditText

    @BindView(R.id.et_fragment_transfer_money_amount)
    lateinit var amountEditText: EditText

    @BindView(R.id.btn_fragment_transfer_money_continue)
    lateinit var continueButton: Button

    @BindView(R.id.ib_fragment_transfer_money_next)
    lateinit var myFab: FloatingActionButton

    @BindView(R.id.toolbar_fragment_transfer)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()

        // Must run before any bound field is touched below.
        ButterKnife.bind(this)

        // Any ordinal above 2 maps to null. return@onEach then skips the toast for that one
        // emission only, and collection goes on.
        presenter.errors().onEach { error ->

            // Ordinals: empty callsign, empty amount, amount greater than balance
            val toastText = when (error.ordinal) {
                0 -> R.string.callsign_empty

                1 -> R.string.summ_empty

                2 -> R.string.fragment_transfer_money_amount_greater_balance

                else -> null
            } ?: return@onEach

            Toast.makeText(context, toastText, Toast.LENGTH_LONG).show()
        }.launchIn(scope)

        // Each emission goes to onTransferInfoLoaded, which ignores nulls.
        presenter.driverInfo().onEach { onTransferInfoLoaded(it) }.launchIn(scope)

        // Every transfer event triggers a balance refresh through the presenter.
        presenter.transferEvents().onEach {
            reloadBalance()
        }.launchIn(scope)

        // With DEFAULT_VALUE at 0, the amount hint reads 0 followed by the currency suffix.
        amountEditText.hint = "$DEFAULT_VALUE so’m"
        toolbar.setTitle(context.getString(R.string.menu_transfer))
        // The toolbar back button uses the same step-aware logic as onClickPrimayAction.
        toolbar.setOnBackClickListener { onClickPrimayAction() }

        // Both watchers recheck the round button after every edit. Only afterTextChanged does any
        // work.
        amountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }
        })

        driverEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }
        })

        // Both fields start empty, so the screen opens in the input step with the round button
        // disabled.
        disableConfirmButton()
        resetDriverState()
    }

    /**
     * ViewDetacher.detach runs before the error check, so it runs for both outcomes. On success,
     * the guideline end is set to DEFAULT_VALUE, which is 0 px, and the screen enters the confirm
     * step. On error, the presenter is told and the input step stays as it is.
     */
    private fun onTransferInfoLoaded(driverName: TransferInfo?) {
        if (driverName == null) return
        ViewDetacher.detach(this)

        if (driverName.error() == null) {
            val driverFullName = driverName.driverName()
            driverNameShown = true
            guideline?.setGuidelineEnd(DEFAULT_VALUE)
            driverNameTextView.text = driverFullName
            driverNameCardView.visibility = View.VISIBLE
            driverEditText.isEnabled = false
            amountEditText.isEnabled = false
            continueButton.visibility = View.VISIBLE
            myFab.visibility = View.GONE
        } else {
            presenter.onDriverError()
        }
    }

    private fun reloadBalance() = presenter.refreshBalance()

    /**
     * The disabled look uses theme colours and is applied at start and whenever either field is
     * empty.
     */
    private fun disableConfirmButton() {
        myFab.apply {
            isEnabled = false
            imageTintList = ColorStateList.valueOf(resolveThemeColor(R.attr.color_text_disabled, context))
            backgroundTintList = ColorStateList.valueOf(resolveThemeColor(R.attr.color_disabled, context))
        }
    }

    /**
     * Only emptiness is checked, so whitespace counts as input. For example, amount "100" with
     * callsign "" leaves the button disabled, and "100" with "7" enables it.
     */
    private fun updateButtonState() {
        val sumText = amountEditText.text.toString()
        val driverCallsignText = driverEditText.text.toString()

        val isEnabled = sumText.isNotEmpty() && driverCallsignText.isNotEmpty()

        if (isEnabled) {
            myFab.apply {
                this.isEnabled = true
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
                backgroundTintList = ColorStateList.valueOf(resolveThemeColor(R.attr.color_success, context))
            }
        } else {
            disableConfirmButton()
        }
    }

    /**
     * True only between a successful driver lookup and resetDriverState. It decides what back
     * does.
     */
    private var driverNameShown = false

    /**
     * Passes the raw field texts with no trimming or parsing. Problems come back through errors()
     * as toasts.
     */
    @OnClick(R.id.ib_fragment_transfer_money_next)
    fun onClickContinue() = presenter
        .checkDriver(
            amount = amountEditText.text.toString(),
            driverCallsign = driverEditText.text.toString()
        )

    /**
     * Reachable only in the confirm step, since the continue button is hidden otherwise.
     */
    @OnClick(R.id.btn_fragment_transfer_money_continue)
    fun onClickConfirm() = presenter.confirmTransfer()

    /**
     * Reverses the success branch of onTransferInfoLoaded. It unlocks both fields, hides the name
     * card and continue button, shows the round button again, and moves the guideline end back to
     * the _66sdp size in pixels.
     */
    private fun resetDriverState() {
        driverNameShown = false
        guideline?.let {
            val newGuideLine = resources.getDimensionPixelSize(SdpR.dimen._66sdp)
            it.setGuidelineEnd(newGuideLine)
        }
        driverNameCardView.visibility = View.GONE
        driverEditText.isEnabled = true
        amountEditText.isEnabled = true
        continueButton.visibility = View.GONE
        myFab.visibility = View.VISIBLE
    }

    /**
     * In the confirm step, back clears the found driver in the presenter and returns to input.
     * Otherwise it detaches the view and closes the screen.
     */
    fun onClickPrimayAction() {
        if (driverNameShown) {
            presenter.resetDriver()
            resetDriverState()
        } else {
            ViewDetacher.detach(this)
            presenter.close()
        }
    }

    companion object {
        /**
         * Serves as both the number shown in the amount hint and the guideline end in pixels.
         */
        const val DEFAULT_VALUE = 0
    }
}
