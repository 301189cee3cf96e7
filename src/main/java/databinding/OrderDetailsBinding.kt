package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The order details layout (fragment_order_details); its view binds the views itself.
 */
class OrderDetailsBinding private constructor(private val root: View) : ViewBinding {

    override fun getRoot() = root

    companion object {
        /**
         * Inflated detached from parent, which only supplies layout params. This binding looks up
         * no child views.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            OrderDetailsBinding(inflater.inflate(R.layout.fragment_order_details, parent, false))
    }
}
