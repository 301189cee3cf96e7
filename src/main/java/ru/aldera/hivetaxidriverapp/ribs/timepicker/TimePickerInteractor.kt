package ru.aldera.hivetaxidriverapp.ribs.timepicker

import util.guard.BaseInteractor

/**
 * The time picker: holds the time being picked; yes hands it to the caller, either way it closes.
 */
class TimePickerInteractor(
    private var hour: Int,
    private var minute: Int,
    private val title: String?,
    private val onPicked: (hour: Int, minute: Int) -> Unit,
) : BaseInteractor(), TimePickerPresenter {

    override fun getHour() = hour

    override fun getMinute() = minute

    override fun getTitle() = title

    override fun setHour(hour: Int) {
        this.hour = hour
    }

    override fun setMinutes(minute: Int) {
        this.minute = minute
    }

    override fun onPositiveClick() {
        // Hands over the last time set, then closes.
        onPicked(hour, minute)
        dismiss()
    }

    /**
     * Closes without calling onPicked.
     */
    override fun dismiss() {
        router?.close()
    }
}
