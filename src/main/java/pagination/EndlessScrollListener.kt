package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to within threshold rows of its end.
 */
class EndlessScrollListener(private val threshold: Int, private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Downward scrolls only. With 20 items and threshold 5, reaching row 14 loads more, and
        // every further scroll calls again.
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1 - threshold) onLoadMore()
    }
}
