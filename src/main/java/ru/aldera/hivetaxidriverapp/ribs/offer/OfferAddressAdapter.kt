/*
 * Lists objects of any type as rows of text inflated from item_offer_address. setItems replaces
 * the whole list and redraws every row.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.onlinetaxi.driver.R

/**
 * The offered order's stops, one row each.
 */
class OfferAddressAdapter : RecyclerView.Adapter<OfferAddressAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<*> = emptyList<Any>()

    fun setItems(items: List<*>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offer_address, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item sets null text, which a TextView shows as empty.
        holder.text.text = items[position]?.toString()
    }
}
