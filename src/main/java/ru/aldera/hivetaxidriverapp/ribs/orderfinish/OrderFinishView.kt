/*
 * Renders the bottom sheet shown when an order ends. Presenter streams of order data and banner
 * redraw the totals, payment icon, street list, receipt rows and backcharge banner. Three buttons
 * send their clicks to the presenter through one onClick switch. Each order render rebuilds its
 * rows from scratch and then calls refreshSheet.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import databinding.OrderFinishBinding
import ru.aldera.hivetaxidriverapp.utils.MoneyFormatter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler.ReceiptElementViewHolder
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class OrderFinishView(
    binding: OrderFinishBinding,
    presenter: OrderFinishPresenter,
    context: Context
) : BaseBottomSheet<OrderFinishBinding, OrderFinishPresenter>(binding, presenter, context),
    View.OnClickListener {

    /**
     * A centered square spinner, 44sdp per side, given to the base sheet as its loading indicator.
     */
    override val loadingView = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.apply {
            // Uniform auto-size with maxLines set to 1 shrinks a long total to fit one line
            // instead of wrapping it.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvViewOrderFinishTotal, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            tvViewOrderFinishTotal.maxLines = 1
            ivViewOrderFinishEditTotalCost.setOnClickListener(this@OrderFinishView)
            ivViewOrderFinishBonusesEdit.setOnClickListener(this@OrderFinishView)
            btnViewOrderFinish.setOnClickListener(this@OrderFinishView)
        }
        observe(presenter.orderData()) { binding.renderOrderInfo(it) }
        observe(presenter.banner()) { binding.renderBanner(it) }
    }

    /**
     * Read on each access, so the height follows the current orientation: 47sdp in portrait, 40sdp
     * in landscape or undefined.
     */
    override val sheetHeight: Int
        get() = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
            else -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch, and the click is ignored.
        when (view?.id) {
            R.id.iv_view_order_finish_edit_total_cost -> presenter.onEditTotalCostClick()
            R.id.btn_view_order_finish -> presenter.onFinishClick()
            R.id.iv_view_order_finish_bonuses_edit -> presenter.onBonusesEditClick()
        }
    }

    override fun onDismiss() {
        presenter.onClose()
    }

    /**
     * Returning false keeps the base sheet from treating this one as dismissible.
     */
    override fun isDismissible(): Boolean = false

    private fun OrderFinishBinding.renderOrderInfo(data: OrderFinishData) {
        val paymentType = data.paymentType
        // The header says paid once paidAmount is set and otherwise says to pay.
        val headerText =
            resources.getString(
                when {
                    data.paidAmount == null -> R.string.view_order_finish_to_pay
                    else -> R.string.view_order_finish_paid
                }
            )
        // totalCost takes priority over paidAmount; when both are null the total shows empty text.
        val priceText = data.totalCost?.let { MoneyFormatter.format("so\u2019m", it) }
            ?: data.paidAmount?.let { MoneyFormatter.format("so\u2019m", it) }
        val bonus = data.tip?.let { MoneyFormatter.format("so\u2019m", it) }

        tvViewOrderFinishTitle.text = headerText
        tvViewOrderFinishTotal.text = priceText
        // A null tip gives a null string, which hides the bonus row.
        if (bonus.isNullOrBlank()) {
            llViewOrderFinishAmountBonus.isVisible = false
        } else {
            llViewOrderFinishAmountBonus.isVisible = true
            tvViewOrderFinishBonus.text = bonus
        }
        // Editing the total needs both the presenter's permission and a known payment type.
        ivViewOrderFinishEditTotalCost.isVisible = presenter.isTotalCostEditable() && paymentType != null
        ivViewOrderFinishPaymentType.apply {
            if (paymentType != null) {
                // Only the exact strings cash and cashless get their own icons; any other non-null
                // type shows the card icon.
                val l = when {
                    paymentType == "cash" -> R.drawable.ic_pay_by_cash
                    paymentType == "cashless" -> R.drawable.ic_pay_by_partner
                    else -> R.drawable.ic_pay_by_card
                }
                val drawable = ContextCompat.getDrawable(this@OrderFinishView.context, l)
                this.isVisible = true
                this.setImageDrawable(drawable)
            } else
                ivViewOrderFinishPaymentType.isVisible = false
        }

        // The same sheet is used before and after finishing, with the header and button label
        // chosen by the presenter's finished flag.
        if (presenter.isOrderFinished()) {
            tvViewOrderFinishHeader.text = resources.getString(R.string.view_order_finish_order_finished)
            btnViewOrderFinish.text = resources.getString(R.string.tt_close_optin_text)
        } else {
            tvViewOrderFinishHeader.text = resources.getString(R.string.owf_header)
            btnViewOrderFinish.text = resources.getString(R.string.view_order_finish_finish)
        }

        val streets = data.streets
        llViewOrderFinishStreets.removeAllViews()
        val lastStreetIndex = streets.size - 1
        // The finish marker goes on the last street only when there are two or more; for streets
        // A, B, C the markers are point, point, finish.
        for (idx in streets.indices) {
            val s = streets[idx]
            val streetMarkerRes =
                when {
                    streets.size > 1 && idx == lastStreetIndex -> R.drawable.ic_finish
                    else -> R.drawable.ic_address_point
                }
            val streetName = when {
                // Blank names, including whitespace-only ones, show the fallback string, and all
                // others are trimmed.
                s.isBlank() -> resources.getString(R.string.address_not_cauldron)
                else -> s.trim()
            }
            llViewOrderFinishStreets.addView(
                StreetItemView(
                    llViewOrderFinishStreets,
                    streetName,
                    streetMarkerRes
                ).getView()
            )
        }
        // A single street is followed by a placeholder finish row with the fallback text, so one
        // street still yields a start row and an end row.
        if (streets.size == 1) {
            llViewOrderFinishStreets.addView(
                StreetItemView(
                    llViewOrderFinishStreets,
                    resources.getString(R.string.address_not_cauldron),
                    R.drawable.ic_finish
                ).getView()
            )
        }

        llViewOrderFinishReceipt.removeAllViews()
        if (data.receipt.isNotEmpty()) {
            for (r in data.receipt) {
                // Each receipt line's amount is formatted with the same currency label as the
                // totals.
                val summary = MoneyFormatter.format("so\u2019m", r.amount)
                llViewOrderFinishReceipt.addView(
                    ReceiptElementViewHolder(
                        llViewOrderFinishReceipt,
                        r.title,
                        summary
                    ).getView())
            }
        }
        // Called after every row is rebuilt, so whatever refreshSheet does sees the final layout.
        refreshSheet()
    }

    private fun OrderFinishBinding.renderBanner(banner: OrderBanner?) {
        // A null banner hides the whole backcharge block; otherwise its text is shown and the
        // bonuses edit icon follows isEditable.
        when (banner) {
            null -> {
                llViewOrderFinishBackcharge.isVisible = false
            }
            else -> {
                llViewOrderFinishBackcharge.isVisible = true
                tvViewOrderFinishBackcharge.text = banner.text
                ivViewOrderFinishBonusesEdit.isVisible = banner.isEditable
            }
        }
    }
}
