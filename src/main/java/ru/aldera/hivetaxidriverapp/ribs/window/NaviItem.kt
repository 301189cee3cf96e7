/*
 * Shows one floating text bubble in an overlay window above other apps and removes it again. show
 * first removes any bubble already shown, then adds a new one at the top end of the screen. A tap
 * on the bubble stores the given page in the driver settings and starts MainActivity. The current
 * bubble is the only state, and close does nothing when no bubble is shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import uz.onlinetaxi.driver.R

/**
 * The floating taximeter window over other apps while an order is underway; a tap returns to the
 * app, on the page it was opened from.
 */
class NaviItem(private val context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: TextView? = null

    fun show(activePage: String) {
        // Removing the old bubble first keeps at most one overlay per object. Without it, repeated
        // calls would stack windows that close could no longer reach.
        close()
        val bubble = TextView(context).apply {
            text = context.getString(R.string.taximeter_window)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(46, 125, 50))
            setPadding(24, 16, 24, 16)
            setOnClickListener {
                App.getComponent().driverSettings().appIdParent = activePage
                MainActivity.start(context, null)
            }
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE leaves key input and focus with whatever is underneath, and
        // TRANSLUCENT allows the window to have transparency.
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT).apply { gravity = Gravity.TOP or Gravity.END }
        windowManager.addView(bubble, params)
        view = bubble
    }

    fun close() {
        view?.let { windowManager.removeView(it) }
        view = null
    }
}
