package transactionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import transactions.TransactionsPresenter
import uz.onlinetaxi.driver.R

/**
 * The ledger rows: date, amount and comment; a tap asks for the row's details, shown under it.
 * The last row asks for the next page.
 */
class TransactionsAdapter(
    private val items: List<TransactionsPresenter.Transaction>,
    private val onLastRow: () -> Unit,
) : RecyclerView.Adapter<TransactionsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    /**
     * RecyclerView uses these payment ids only when stable ids are enabled.
     */
    override fun getItemId(position: Int) = items[position].payment.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.stop_list_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val payment = item.payment
        // Example: amount 1500 shows "+1500.00". A null comment or null details drop out, leaving
        // no blank line.
        holder.text.text = listOfNotNull("${payment.date.replace('T', ' ')}   ${"%+.2f".format(payment.amount)}", payment.comment, item.details)
            .joinToString("\n")
        holder.text.setOnClickListener { item.requestDetails() }
        // This fires on every bind of the last row, so repeats arrive while a page loads.
        if (position == items.size - 1) onLastRow()
    }
}
