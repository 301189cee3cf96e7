package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.widget.TimePicker

/**
 * Hands each time the wheel shows to its view.
 */
class TimePickerTimeListener(private val view: TimePickerView) : TimePicker.OnTimeChangedListener {
    /**
     * hourOfDay runs 0 to 23 whatever the clock format. The picker argument is ignored.
     */
    override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) = view.setTime(hourOfDay, minute)
}
