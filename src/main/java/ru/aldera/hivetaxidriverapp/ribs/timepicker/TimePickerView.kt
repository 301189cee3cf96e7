/*
 * Shows a 24-hour time picker whose starting values and chosen time are held in the presenter. On
 * create, a platform TimePicker is styled for the current light or dark theme and seeded with the
 * presenter's hour and minute. It also gets a TimePickerTimeListener holding this view, and is
 * added to the container below an optional title. setTime writes a new hour and minute into the
 * presenter. The positive button goes to onPositiveClick, while the negative button and the
 * backdrop both dismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import databinding.TimePickerBinding
import ru.aldera.hivetaxidriverapp.utils.ThemeUtils
import utils.ViewDetacher
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class TimePickerView(
    binding: TimePickerBinding, presenter: TimePickerPresenter, context: Context
) : BaseFrameLayout<TimePickerBinding, TimePickerPresenter>(binding, presenter, context),
    View.OnClickListener {

    /**
     * One listener serves all three clickable views. A null view or any other id matches no branch
     * and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_time_picker_positive -> {
                presenter.onPositiveClick()
            }
            R.id.tv_time_picker_negative,
            R.id.view_time_picker -> {
                presenter.dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The same style is given as the wrapper theme and as the default style, so the picker's
        // inner widgets take the chosen colours.
        val theme = if (ThemeUtils.isLightTheme(context)) R.style.TimePickerLightTheme else R.style.TimePickerDarkTheme
        var timePicker = TimePicker(ContextThemeWrapper(context, theme), null, theme)
        timePicker.setIs24HourView(true)
        // The hour and minute properties exist from API 23. Older devices get the same values
        // through currentHour and currentMinute.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            timePicker.hour = presenter.getHour()
            timePicker.minute = presenter.getMinute()
        } else {
            timePicker.currentHour = presenter.getHour()
            timePicker.currentMinute = presenter.getMinute()
        }
        timePicker.setOnTimeChangedListener(TimePickerTimeListener(this))

        // A null title sets the header to GONE, so it takes no space instead of leaving a blank
        // line.
        presenter.getTitle()?.let {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = it
        } ?: run {
            binding.tvTitle.visibility = View.GONE
        }
        binding.llContainer.addView(timePicker)

        binding.tvTimePickerPositive.setOnClickListener(this)
        binding.viewTimePicker.setOnClickListener(this)
        binding.tvTimePickerNegative.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewDetacher.detach(this)
    }

    /**
     * Only the presenter's values change here. The picker already on screen keeps showing its own
     * time.
     */
    fun setTime(hour: Int, minute: Int) {
        presenter.setHour(hour)
        presenter.setMinutes(minute)
    }
}
