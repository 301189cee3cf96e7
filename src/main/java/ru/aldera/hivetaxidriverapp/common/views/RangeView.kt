/*
 * A horizontal progress bar whose max is the range length and whose progress is the milliseconds
 * left, redrawn each second by tick.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A bar of the time left in a range of epoch milliseconds, shrinking every second until its end.
 */
class RangeView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var start = 0L
    private var end = 0L
    private val tick = object : Runnable {
        override fun run() {
            // Time left is end minus now, floored at 0; tick reposts only while time is left, so
            // it stops itself at the end.
            val left = (end - System.currentTimeMillis()).coerceAtLeast(0)
            progress = left.toInt()
            if (left > 0) postDelayed(this, 1000)
        }
    }

    fun setRange(start: Long, end: Long) {
        this.start = start
        this.end = end
        // At least 1, so an empty or reversed range still gets a valid max.
        max = (end - start).toInt().coerceAtLeast(1)
        removeCallbacks(tick)
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
