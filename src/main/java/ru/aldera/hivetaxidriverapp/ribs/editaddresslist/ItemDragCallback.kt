/*
 * Drives row drags for EditAddressListAdapter with ItemTouchHelper. Only up and down moves are
 * allowed, and swipes are off. Long-press drag is also off, so a drag starts only when begun in
 * code, as the handle's touch asks. Each move goes to the adapter's move(). clearView runs when a
 * dragged row is released and tells the listener once that the order changed.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drags started from a row's handle; when a drag ends the listener hears the list changed.
 */
class ItemDragCallback(private val listener: EditAddressListAdapter.Listener) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        (recyclerView.adapter as EditAddressListAdapter).move(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onListChanged()
    }
}
