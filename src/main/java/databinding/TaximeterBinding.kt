/*
 * Inflates the taximeter layout and resolves only its action button. Any other view must be found
 * from the root that getRoot returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The taximeter's layout (taximeter); its view binds the other views itself.
 */
class TaximeterBinding private constructor(private val root: View) : ViewBinding {
    val actionButton: View = root.findViewById(R.id.btn_taximeter_action)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates without attaching to parent; the caller adds the root itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TaximeterBinding(inflater.inflate(R.layout.taximeter, parent, false))
    }
}
