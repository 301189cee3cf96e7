package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The address check screen's layout (validate_address); its view binds the views itself.
 */
class ValidateAddressBinding private constructor(private val root: View) : ViewBinding {

    override fun getRoot() = root

    companion object {
        /**
         * Inflated detached from parent. This binding looks up no child views, only the root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ValidateAddressBinding(inflater.inflate(R.layout.validate_address, parent, false))
    }
}
