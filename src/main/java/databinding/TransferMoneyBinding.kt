package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The transfer screen's layout (transfer_money); its views are bound by ButterKnife.
 */
class TransferMoneyBinding private constructor(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Inflated detached from parent. Only the root is kept, and no child views are looked up.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TransferMoneyBinding(inflater.inflate(R.layout.transfer_money, parent, false))
    }
}
