/*
 * A horizontal bar of three views: two square icons, 48 dp each, around a title that takes the
 * rest of the width. Each icon stays invisible, still holding its space, until setLeftIcon or
 * setRightIcon gives it an image. Because of that, the title keeps its place whether or not the
 * icons show.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import uz.onlinetaxi.driver.R

/**
 * A screen's top bar: a left icon (menu or back), the title, and a right icon, each icon with its
 * action.
 */
class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface ToolbarListener {
        fun onToolbarAction()
    }

    /**
     * 48 dp in pixels, the side of each icon; at density 3 that is 144 px.
     */
    private val size = (48 * resources.displayMetrics.density).toInt()
    private val left = icon()
    private val title = TextView(context).apply {
        textSize = 20f
        setTextColor(Color.rgb(33, 33, 33))
    }
    private val right = icon()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(left, LayoutParams(size, size))
        // Width 0 with weight 1: the title gets whatever width the two icons leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right, LayoutParams(size, size))
    }

    private fun icon() = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        // INVISIBLE rather than GONE, so an icon without an image still reserves its width.
        visibility = View.INVISIBLE
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun setTitle(title: Int) = setTitle(context.getString(title))

    fun setLeftIcon(icon: Int) {
        left.setImageResource(icon)
        left.visibility = View.VISIBLE
    }

    fun setRightIcon(icon: Int) {
        right.setImageResource(icon)
        right.visibility = View.VISIBLE
    }

    fun setOnLeftClickListener(listener: ToolbarListener) = left.setOnClickListener { listener.onToolbarAction() }

    fun setOnRightClickListener(listener: ToolbarListener) = right.setOnClickListener { listener.onToolbarAction() }

    /** A back arrow on the left, with its action. */
    fun setOnBackClickListener(listener: ToolbarListener) {
        setLeftIcon(R.drawable.ic_arrow_back)
        setOnLeftClickListener(listener)
    }
}
