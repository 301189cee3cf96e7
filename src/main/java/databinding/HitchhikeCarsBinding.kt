/*
 * Inflates the car choice sheet without attaching it and keeps its one LinearLayout container.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the car choice sheet (layout hitchhike_cars).
 */
class HitchhikeCarsBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The only view looked up; anything else in the layout is reached through this container or
     * through the root.
     */
    val selectCarBottomSheetContainer: LinearLayout = root.findViewById(R.id.ll_select_car_container)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            HitchhikeCarsBinding(inflater.inflate(R.layout.hitchhike_cars, parent, false))
    }
}
