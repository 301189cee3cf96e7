/*
 * RecyclerView adapter listing the route's addresses, where each row shows the address's search
 * text, a remove button and a drag handle. Row actions go out through Listener: a tap on remove
 * reports the row's current position, and touching the handle asks the listener to start a drag.
 * During a drag, move() swaps two rows in the backing list. setItems replaces the list wholesale.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import uz.onlinetaxi.driver.R
import java.util.Collections

/**
 * The route's addresses, each with a drag handle and a remove button.
 */
class EditAddressListAdapter(private val listener: Listener, private var items: List<WS_Address>) :
    RecyclerView.Adapter<EditAddressListAdapter.ViewHolder>() {

    interface Listener {
        fun onAddressRemoved(position: Int)

        fun startItemDrag(holder: RecyclerView.ViewHolder?)

        fun onListChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val address: TextView = view.findViewById(R.id.tv_edit_address)
        val remove: View = view.findViewById(R.id.iv_edit_address_remove)
        val handle: View = view.findViewById(R.id.iv_edit_address_drag)
    }

    fun setItems(items: List<WS_Address>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Moves a row while it is dragged; the list is the presenter's own. */
    fun move(from: Int, to: Int) {
        // Collections.swap throws UnsupportedOperationException if the list given to the
        // constructor or setItems is read-only.
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_address, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.address.text = items[position].stringAddressSearch
        // adapterPosition is read at click time, so a row moved since binding reports where it is
        // now.
        holder.remove.setOnClickListener { listener.onAddressRemoved(holder.adapterPosition) }
        holder.handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.startItemDrag(holder)
            // Returning false leaves the touch event to further handling.
            false
        }
    }
}
