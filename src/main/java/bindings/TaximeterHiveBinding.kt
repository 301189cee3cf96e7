/*
 * Inflates taximeter_hive without attaching it and keeps three of its views. They are typed only
 * as View, so they serve for clicks and visibility but not for setting text without a cast.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The hive taximeter's layout (taximeter_hive); its view binds the other views itself.
 */
class TaximeterHiveBinding private constructor(private val root: View) : ViewBinding {
    val rideInfoLayout: View = root.findViewById(R.id.ll_taximeter_hive_ride_info)
    val navigatorButton: View = root.findViewById(R.id.btn_taximeter_hive_navigator)
    val scrollContent: View = root.findViewById(R.id.ll_taximeter_hive_scroll_content)

    /**
     * Returns the inflated layout itself, which the caller has to add to a parent.
     */
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TaximeterHiveBinding(inflater.inflate(R.layout.taximeter_hive, parent, false))
    }
}
