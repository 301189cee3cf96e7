package ru.aldera.hivetaxidriverapp.ribs.offer

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing of a list, from dimension resources: above the first row, between rows and below
 * the last; a single row gets the edges only when setEdgeIfSingle.
 */
class SpacingItemDecoration(
    spaceTop: Int,
    spaceAdditional: Int,
    spaceBottom: Int,
    context: Context,
    private val setEdgeIfSingle: Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * Resource ids are turned into pixels once, at construction, so later resource changes are not
     * picked up.
     */
    private val top = context.resources.getDimensionPixelSize(spaceTop)
    private val between = context.resources.getDimensionPixelSize(spaceAdditional)
    private val bottom = context.resources.getDimensionPixelSize(spaceBottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        // A list of one row gets no spacing at all unless setEdgeIfSingle.
        if (count == 1 && !setEdgeIfSingle) return
        // The first row gets the top edge and every other row the gap above it. The last row also
        // gets the bottom edge.
        outRect.top = if (position == 0) top else between
        if (position == count - 1) outRect.bottom = bottom
    }
}
