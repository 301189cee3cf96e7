package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The bank card screen's layout (tinkoff); its view binds the views itself.
 */
class TinkoffBinding private constructor(private val root: View) : ViewBinding {

    override fun getRoot() = root

    companion object {
        /**
         * Inflated detached from parent. The binding looks up no views, only the root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TinkoffBinding(inflater.inflate(R.layout.tinkoff, parent, false))
    }
}
