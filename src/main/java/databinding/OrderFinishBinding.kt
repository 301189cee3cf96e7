/*
 * Inflates the order finish sheet and resolves thirteen of its views up front. These are the
 * header, title and total texts, two edit icons and the payment-type icon, the bonus and
 * backcharge rows with their texts, the streets and receipt containers, and the finish button.
 * Callers then fill and wire these fields without searching the view tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the order finish sheet (layout view_order_finish).
 */
class OrderFinishBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Each lookup runs once, while the binding is being constructed. Because the properties are
     * non-null, an id absent from view_order_finish throws here instead of returning null later.
     */
    val tvViewOrderFinishHeader: TextView = root.findViewById(R.id.tv_view_order_finish_header)
    val tvViewOrderFinishTitle: TextView = root.findViewById(R.id.tv_view_order_finish_title)
    /**
     * The total is declared as AppCompatTextView rather than TextView, so callers get that type
     * without a cast.
     */
    val tvViewOrderFinishTotal: AppCompatTextView = root.findViewById(R.id.tv_view_order_finish_total)
    val ivViewOrderFinishEditTotalCost: ImageView = root.findViewById(R.id.iv_view_order_finish_edit_total_cost)
    val ivViewOrderFinishPaymentType: ImageView = root.findViewById(R.id.iv_view_order_finish_payment_type)
    val llViewOrderFinishAmountBonus: LinearLayout = root.findViewById(R.id.ll_view_order_finish_amount_bonus)
    val tvViewOrderFinishBonus: TextView = root.findViewById(R.id.tv_view_order_finish_bonus)
    val llViewOrderFinishBackcharge: LinearLayout = root.findViewById(R.id.ll_view_order_finish_backcharge)
    val tvViewOrderFinishBackcharge: TextView = root.findViewById(R.id.tv_view_order_finish_backcharge)
    val ivViewOrderFinishBonusesEdit: ImageView = root.findViewById(R.id.iv_view_order_finish_bonuses_edit)
    val llViewOrderFinishStreets: LinearLayout = root.findViewById(R.id.ll_view_order_finish_streets)
    val llViewOrderFinishReceipt: LinearLayout = root.findViewById(R.id.ll_view_order_finish_receipt)
    val btnViewOrderFinish: TextView = root.findViewById(R.id.btn_view_order_finish)

    override fun getRoot() = root

    companion object {
        /**
         * Passing false leaves the root detached; the caller adds it where the sheet is shown.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            OrderFinishBinding(inflater.inflate(R.layout.view_order_finish, parent, false))
    }
}
