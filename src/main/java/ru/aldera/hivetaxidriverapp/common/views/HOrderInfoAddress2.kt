package ru.aldera.hivetaxidriverapp.common.views

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.driver.prefs.AddressItem
import uz.onlinetaxi.driver.R

/**
 * One address row of an order: the start marker on the pickup, the stop marker on the others, and
 * the name, or "address not given" for a missing one. The options and mode are the caller's; the
 * row shows neither.
 */
class HOrderInfoAddress2(parent: LinearLayout, item: AddressItem?, tariffOptions: List<Long>?, isStart: Boolean, mode: Int) {
    /**
     * attachToRoot false: the row gets the parent's layout params but is not added. The caller
     * adds view.
     */
    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.h_order_info_address, parent, false)

    init {
        view.findViewById<ImageView>(R.id.iv_order_info_address_marker)
            .setImageResource(if (isStart) R.drawable.ic_address_start else R.drawable.ic_address_point)
        // A null item, a null name and an empty name all show the default. A name of spaces is
        // shown as is.
        view.findViewById<TextView>(R.id.tv_order_info_address).text =
            item?.name?.takeUnless { it.isEmpty() } ?: parent.context.getString(R.string.WS_o_a_adress_point_default)
    }
}
