/*
 * Inflates one address row and sets its marker image and street text. The parent is used only for
 * layout parameters, so getView returns the row unattached and the caller must add it.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import uz.onlinetaxi.driver.R

/**
 * One street of a finished route, with its marker.
 */
class StreetItemView(parent: LinearLayout, name: String, marker: Int) {
    private val view: View = LayoutInflater.from(parent.context).inflate(R.layout.h_order_info_address, parent, false).apply {
        findViewById<ImageView>(R.id.iv_order_info_address_marker).setImageResource(marker)
        findViewById<TextView>(R.id.tv_order_info_address).text = name
    }

    fun getView() = view
}
