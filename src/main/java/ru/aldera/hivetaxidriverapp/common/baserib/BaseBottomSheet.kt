package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * A RIB view shown as a sheet at the bottom, over a dimmed screen; a tap on the dim dismisses it
 * unless it is not dismissible. A sheet's loading view shows until refreshSheet says its content is
 * ready; it is at least sheetHeight tall, and an expandable one takes the whole height.
 */
abstract class BaseBottomSheet<A, B>(binding: A, presenter: B, context: Context) :
    BaseFrameLayout<A, B>(binding, presenter, context) {

    open val loadingView: View? get() = null

    open val sheetHeight: Int get() = 0

    /**
     * Read during construction, so the sheet is the first child present then, such as the
     * ViewBinding root BaseFrameLayout added. With no child, every sheet step does nothing.
     */
    private val sheet: View? = if (childCount > 0) getChildAt(0) else null

    init {
        // ARGB: black at alpha 0x99, the dim behind the sheet.
        setBackgroundColor(0x99000000.toInt())
        isClickable = true
        setOnClickListener { if (isDismissible()) dismiss() }
        sheet?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        // A clickable sheet consumes its own taps, so they never reach the dim's dismissing
        // listener.
        sheet?.isClickable = true
    }

    open fun isDismissible(): Boolean = true

    open fun isExpandable(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Read in onCreate, not at construction, so a subclass override is already initialized.
        // The default 0 sets no minimum.
        sheet?.minimumHeight = sheetHeight
        if (isExpandable()) sheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Added only without a parent: a repeated onCreate does not add it again, and addView
        // would throw for a view parented elsewhere.
        loadingView?.let { if (it.parent == null) addView(it) }
    }

    /** The content is drawn: the loading view goes and the sheet is laid out again. */
    fun refreshSheet() {
        // Removing a view that is not a child does nothing, so a second refresh is harmless.
        loadingView?.let { removeView(it) }
        sheet?.requestLayout()
    }

    /** The sheet goes: the presenter hears it in onDismiss. */
    fun dismiss() {
        onDismiss()
    }

    open fun onDismiss() {
    }
}
