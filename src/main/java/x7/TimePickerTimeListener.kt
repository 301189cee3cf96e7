package x7

import android.widget.TimePicker
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerView

/**
 * Hands each time the wheel shows to its view.
 */
class TimePickerTimeListener(private val view: TimePickerView) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) = view.setTime(hourOfDay, minute)
}
