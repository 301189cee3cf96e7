/*
 * Inflates the options layout and resolves its toolbar and list once. Each lookup runs in the
 * constructor, so an id missing from the layout fails there rather than at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

/**
 * The views of the options screen (layout options).
 */
class OptionsBinding private constructor(private val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.options_toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.options_list)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates with attachToRoot false, so parent only supplies layout params and the caller
         * attaches the root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = OptionsBinding(inflater.inflate(R.layout.options, parent, false))
    }
}
