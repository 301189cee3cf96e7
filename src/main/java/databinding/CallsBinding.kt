/*
 * Holds the calls sheet's container and builds its rows. CallsBinding inflates the sheet without
 * attaching it, while CallsItemBinding.inflate adds each new row to the given parent at once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the calls sheet (layout calls).
 */
class CallsBinding private constructor(private val root: View) : ViewBinding {
    /**
     * A LinearLayout, so rows added to it with addView stack in the order they are added.
     */
    val optionsContainer: LinearLayout = root.findViewById(R.id.calls_options)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = CallsBinding(inflater.inflate(R.layout.calls, parent, false))
    }
}

/** A row of the calls sheet (layout calls_item), added to its parent. */
class CallsItemBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The same object that getRoot returns.
     */
    val itemLayout: View = root
    val icon: ImageView = root.findViewById(R.id.calls_item_icon)
    val title: TextView = root.findViewById(R.id.calls_item_title)
    val subtitle: TextView = root.findViewById(R.id.calls_item_subtitle)

    override fun getRoot() = root

    companion object {
        /**
         * parent is required here because the row is added to it, so inflating twice adds two
         * rows.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            CallsItemBinding(inflater.inflate(R.layout.calls_item, parent, false).also { parent.addView(it) })
    }
}
