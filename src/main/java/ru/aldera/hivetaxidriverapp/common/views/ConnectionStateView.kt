/*
 * An image view that either shows one of two connection icons or is gone from the layout; callers
 * switch it with show and hide.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import uz.onlinetaxi.driver.R

/**
 * The connection indicator: hidden, or its icon for Wi-Fi (0) or mobile data (1).
 */
class ConnectionStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun show(state: Int) {
        // Only 0 gets the Wi-Fi icon, so 1 and any other value show the mobile icon.
        setImageResource(if (state == 0) R.drawable.ic_connection_wifi else R.drawable.ic_connection_mobile)
        visibility = View.VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the view takes no room.
        visibility = View.GONE
    }
}
