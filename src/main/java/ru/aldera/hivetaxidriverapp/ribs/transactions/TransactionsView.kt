/*
 * Shows a paged list of money transactions with three filter tabs. The presenter owns the list
 * data, and the adapter reads the presenter's transactions() collection directly. The view relays
 * the presenter's whole-list and single-item change signals to that adapter. Both the adapter
 * callback and a scroll listener ask the presenter for more pages. A filter click recolours the
 * tabs here first, then passes the new filter to the presenter. The first fully visible position
 * is saved in a Bundle and scrolled back to on restore.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.TransactionsBinding
import pagination.EndlessScrollListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import transactionfilter.TransactionFilter
import transactionlist.TransactionsAdapter
import transactions.TransactionsPresenter
import utils.resolveThemeColor
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class TransactionsView(
    binding: TransactionsBinding,
    presenter: TransactionsPresenter,
    context: Context
) : BaseFrameLayout<TransactionsBinding, TransactionsPresenter>(binding, presenter, context),
    View.OnClickListener {

    /**
     * The adapter is handed the presenter's collection rather than a copy, so presenter changes
     * appear once a notify call below runs. Its callback also loads the next page. Stable ids let
     * RecyclerView match rows across full notifyDataSetChanged refreshes.
     */
    private val adapter = TransactionsAdapter(presenter.transactions()) { presenter.loadNextPage() }
        .apply { setHasStableIds(true) }

    /**
     * super.onCreate() runs before any wiring, so the base class is set up before binding and
     * presenter are used.
     */
    override fun onCreate() {
        super.onCreate()

        with(binding) {
            toolbar.apply {
                setTitle(resources.getString(R.string.money_transactions))
                setLeftIcon(R.drawable.ic_arrow_back)
                setOnLeftClickListener { presenter.onBackClick() }
            }

            rvTransactionsList.apply {
                layoutManager = layoutManager
                adapter = this@TransactionsView.adapter
                // Tells RecyclerView that its own size does not change when items change, so
                // updates need not remeasure the list.
                setHasFixedSize(true)
                addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                    setDrawable(ColorDrawable(resolveThemeColor(R.attr.color_separator, context)))
                })
                // Requests the next page when the list is scrolled near its end
                addOnScrollListener(EndlessScrollListener(2) { presenter.loadNextPage() })
            }

            // All three filter rows share this view's onClick, which tells them apart by view id.
            llMoneyFilterAll.setOnClickListener(this@TransactionsView)
            llMoneyFilterReplenishments.setOnClickListener(this@TransactionsView)
            llMoneyFilterWithdrawal.setOnClickListener(this@TransactionsView)
        }

        with(presenter) {
            // Each listUpdates emission redraws every row. Each itemUpdates value is used as the
            // adapter position of the single row to redraw.
            observe(listUpdates()) { adapter.notifyDataSetChanged() }
            observe(itemUpdates()) { adapter.notifyItemChanged(it) }
        }

        // Marks ALL as selected at start without asking the presenter which filter it holds.
        updateFilterTints(TransactionFilter.ALL)
    }

    /**
     * Saves the first completely visible position under "adapterPosition".
     * findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, for example on
     * an empty list. A layout manager that is not linear falls back to super's state.
     */
    override fun saveState(): Bundle? =
        (binding.rvTransactionsList.layoutManager as? LinearLayoutManager)?.let {
            val bundle = Bundle()
            bundle.putInt("adapterPosition", it.findFirstCompletelyVisibleItemPosition())
            bundle
        } ?: super.saveState()

    override fun restoreState(savedInstanceState: Bundle?) {

        super.restoreState(savedInstanceState)

        savedInstanceState?.let {
            // A missing key reads as -1. The check below skips both that case and a saved -1, so
            // restore scrolls only to a real position.
            val position = it.getInt("adapterPosition", -1)

            if (position > -1)
                (binding.rvTransactionsList.layoutManager as? LinearLayoutManager)?.scrollToPosition(position)
        }
    }

    /**
     * Exactly one filter gets the primary colour and a visible marker view, and the other two get
     * the disabled colour and GONE. For WITHDRAWALS, only the withdrawal icon is primary and only
     * vMoneyFilterWithdrawal is visible.
     */
    private fun updateFilterTints(selectedFilter: TransactionFilter) {
        val mainColor = resolveThemeColor(R.attr.color_text_primary, context)
        val disabledColor = resolveThemeColor(R.attr.color_text_disabled, context)

        val isAllSelected = selectedFilter == TransactionFilter.ALL
        val isReplenishmentsSelected = selectedFilter == TransactionFilter.REPLENISHMENTS
        val isWithdrawalsSelected = selectedFilter == TransactionFilter.WITHDRAWALS

        val allColorState = ColorStateList.valueOf(if (isAllSelected) mainColor else disabledColor)
        val replenishmentsColorState = ColorStateList.valueOf(if (isReplenishmentsSelected) mainColor else disabledColor)
        val withdrawalColorState = ColorStateList.valueOf(if (isWithdrawalsSelected) mainColor else disabledColor)

        with(binding) {
            ImageViewCompat.setImageTintList(imgMoneyFilterAll, allColorState)
            ImageViewCompat.setImageTintList(imgMoneyFilterReplenishments, replenishmentsColorState)
            ImageViewCompat.setImageTintList(imgMoneyFilterWithdrawal, withdrawalColorState)

            vMoneyFilterAll.visibility = if (isAllSelected) View.VISIBLE else View.GONE
            vMoneyFilterReplenishments.visibility = if (isReplenishmentsSelected) View.VISIBLE else View.GONE
            vMoneyFilterWithdrawal.visibility = if (isWithdrawalsSelected) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {

       // A null view or an unmatched id gives null and returns early, so the tabs and the
       // presenter's filter stay unchanged.
       val selectedFilter = when(v?.id) {
           R.id.ll_money_filter_all -> TransactionFilter.ALL

           R.id.ll_money_filter_replenishments -> TransactionFilter.REPLENISHMENTS

           R.id.ll_money_filter_withdrawal -> TransactionFilter.WITHDRAWALS

           else -> null

       } ?: return

        // Tints are updated before the presenter hears of the new filter.
        updateFilterTints(selectedFilter)
        presenter.setFilter(selectedFilter)

    }

}
