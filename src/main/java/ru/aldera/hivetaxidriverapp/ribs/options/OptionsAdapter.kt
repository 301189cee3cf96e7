/*
 * Binds each OptionItem to a CheckedTextView row. A tap calls the item's toggle(), which asks the
 * server, and then reports the id to the callback. The check mark is not flipped here; it follows
 * the item's selected flag the next time refresh() runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import uz.onlinetaxi.driver.R

/**
 * The options list: a checked row per option; a tap toggles it and reports its id.
 */
class OptionsAdapter(private val items: List<OptionsPresenter.OptionItem>, private val onClick: (Long) -> Unit) :
    RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {

    class ViewHolder(private val row: CheckedTextView) : RecyclerView.ViewHolder(row) {
        var item: OptionsPresenter.OptionItem? = null

        /** Shows the option as it is now. */
        fun refresh() {
            row.text = item?.title
            // A null item shows as unchecked.
            row.isChecked = item?.selected == true
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.options_item, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        holder.refresh()
        // The listener is set again on each bind, so a reused holder acts for its current item.
        holder.itemView.setOnClickListener {
            item.toggle()
            onClick(item.id)
        }
    }
}
