/*
 * Builds a screen in code. Render calls title, line and button, and each appends one child in call
 * order. Refresh clears every child and runs render again, so render must add the whole screen
 * each time.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The plainest screen: a title, lines and buttons on an opaque background, drawn by render and
 * drawn again on refresh().
 */
class PlainScreen(context: Context, private val render: PlainScreen.() -> Unit) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // Being clickable, the screen takes taps meant for the views beneath it.
        isClickable = true
        // 16 dp in pixels; at density 2 that is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        refresh()
    }

    fun refresh() {
        removeAllViews()
        render()
    }

    fun title(text: CharSequence) = addView(TextView(context).apply {
        this.text = text
        textSize = 20f
        setTextColor(Color.rgb(33, 33, 33))
    })

    fun line(text: CharSequence, onClick: (() -> Unit)? = null) = addView(TextView(context).apply {
        this.text = text
        textSize = 16f
        // A line with an action is blue, a plain one gray.
        setTextColor(if (onClick == null) Color.rgb(66, 66, 66) else Color.rgb(21, 101, 192))
        setPadding(0, 12, 0, 12)
        onClick?.let { click -> setOnClickListener { click() } }
    })

    fun button(text: CharSequence, onClick: () -> Unit) = addView(Button(context).apply {
        this.text = text
        setOnClickListener { onClick() }
    })
}
