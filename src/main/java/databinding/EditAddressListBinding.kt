/*
 * Looks up the route editing screen's toolbar, address list and add button once, when the binding
 * is built. inflate leaves the view unattached for the caller to add.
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
 * The views of the route editing screen (layout edit_address_list).
 */
class EditAddressListBinding private constructor(private val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.edit_address_list_toolbar)
    /**
     * A RecyclerView lays out nothing until a layout manager and an adapter are set on it.
     */
    val addressList: RecyclerView = root.findViewById(R.id.rv_edit_address_list)
    val addAddressButton: View = root.findViewById(R.id.btn_edit_address_list_add)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            EditAddressListBinding(inflater.inflate(R.layout.edit_address_list, parent, false))
    }
}
