/*
 * Shows stands in a RecyclerView, with one TextView row for each stand. Each row's text comes from
 * the stand_row string, filled with the stand's name and driver count. setItems replaces the whole
 * list and redraws every row. A tap on a row reports that stand's id to the listener set with
 * setListener, if there is one.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.Stand
import uz.onlinetaxi.driver.R

/**
 * The stands list: a row per stand with its name and waiting drivers; the current one is marked.
 */
class StandsAdapter : RecyclerView.Adapter<StandsAdapter.Holder>() {

    fun interface Listener {
        fun onStandSelected(id: Long)
    }

    /** Space between the rows. */
    class Decoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds 8 pixels under every row, the last one included. RecyclerView resets the rect
            // before this call, so the other sides stay at zero.
            outRect.bottom = 8
        }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<Stand> = emptyList()
    private var listener: Listener? = null

    fun setItems(items: List<Stand>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.stop_list_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stand = items[position]
        holder.text.text = holder.text.context.getString(R.string.stand_row, stand.name, stand.drivers)
        // The current stand gets a different text colour. The else branch is needed because
        // holders are reused and would otherwise keep an earlier row's colour.
        holder.text.setTextColor(if (stand.current) Color.rgb(21, 101, 192) else Color.rgb(33, 33, 33))
        // The listener is read at click time, so one set after binding still receives the click.
        holder.text.setOnClickListener { listener?.onStandSelected(stand.id) }
    }
}
