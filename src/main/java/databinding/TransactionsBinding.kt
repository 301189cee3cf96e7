/*
 * Inflates the transactions screen and resolves its toolbar, list and three money filters. The
 * filters are all, replenishments and withdrawal. Each filter has a row, an icon and a separate
 * view, found by parallel ids with the prefixes ll, img and v.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

/**
 * The views of the transactions screen (layout transactions).
 */
class TransactionsBinding private constructor(private val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.transactions_toolbar)
    val rvTransactionsList: RecyclerView = root.findViewById(R.id.rv_transactions_list)
    /**
     * The filter views come in three parallel triples, one row, icon and view each for all,
     * replenishments and withdrawal. Adding a filter means adding one lookup to each triple.
     */
    val llMoneyFilterAll: View = root.findViewById(R.id.ll_money_filter_all)
    val llMoneyFilterReplenishments: View = root.findViewById(R.id.ll_money_filter_replenishments)
    val llMoneyFilterWithdrawal: View = root.findViewById(R.id.ll_money_filter_withdrawal)
    val imgMoneyFilterAll: ImageView = root.findViewById(R.id.img_money_filter_all)
    val imgMoneyFilterReplenishments: ImageView = root.findViewById(R.id.img_money_filter_replenishments)
    val imgMoneyFilterWithdrawal: ImageView = root.findViewById(R.id.img_money_filter_withdrawal)
    val vMoneyFilterAll: View = root.findViewById(R.id.v_money_filter_all)
    val vMoneyFilterReplenishments: View = root.findViewById(R.id.v_money_filter_replenishments)
    val vMoneyFilterWithdrawal: View = root.findViewById(R.id.v_money_filter_withdrawal)

    override fun getRoot() = root

    companion object {
        /**
         * The root is not attached to parent; the caller adds it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TransactionsBinding(inflater.inflate(R.layout.transactions, parent, false))
    }
}
