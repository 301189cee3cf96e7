/*
 * Inflates the time picker layout and resolves its panel, title, container, and positive and
 * negative texts. The container is a LinearLayout, so the picker's content is added into it as
 * children at runtime.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The views of the time picker (layout time_picker); the wheel goes into llContainer.
 */
class TimePickerBinding private constructor(private val root: View) : ViewBinding {
    val viewTimePicker: View = root.findViewById(R.id.view_time_picker)
    val tvTitle: TextView = root.findViewById(R.id.tv_time_picker_title)
    /**
     * Holds the picker content, which callers add here after inflation; the layout's own contents
     * do not supply it.
     */
    val llContainer: LinearLayout = root.findViewById(R.id.ll_time_picker_container)
    val tvTimePickerPositive: TextView = root.findViewById(R.id.tv_time_picker_positive)
    val tvTimePickerNegative: TextView = root.findViewById(R.id.tv_time_picker_negative)

    override fun getRoot() = root

    /**
     * Inflates detached from parent, which only supplies layout params.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TimePickerBinding(inflater.inflate(R.layout.time_picker, parent, false))
    }
}
