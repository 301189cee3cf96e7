/*
 * Looks up the views of an inflated read_news layout once and hands them out as fields. inflate is
 * the only way to get a binding, and it leaves the view unattached for the caller to add to a
 * parent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the read-news screen (layout read_news).
 */
class ReadNewsBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Each look-up runs when the binding is built, so an id missing from the layout fails there
     * rather than at first use.
     */
    val tvType: TextView = root.findViewById(R.id.tv_read_news_type)
    val tvCount: TextView = root.findViewById(R.id.tv_read_news_count)
    val tvTitle: TextView = root.findViewById(R.id.tv_read_news_title)
    val tvBody: TextView = root.findViewById(R.id.tv_read_news_body)
    val llContent: LinearLayout = root.findViewById(R.id.ll_read_news_content)
    val btnReadNews: View = root.findViewById(R.id.btn_read_news)
    val flReadNewsClose: View = root.findViewById(R.id.fl_read_news_close)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = ReadNewsBinding(inflater.inflate(R.layout.read_news, parent, false))
    }
}
