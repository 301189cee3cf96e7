package ru.aldera.hivetaxidriverapp.ribs.timepicker

/**
 * What the time picker asks of its interactor: the time shown, and the answer.
 */
interface TimePickerPresenter {
    /**
     * The time shown when the picker opens, then the last one set.
     */
    fun getHour(): Int

    fun getMinute(): Int

    fun getTitle(): String?

    fun setHour(hour: Int)

    fun setMinutes(minute: Int)

    fun onPositiveClick()

    fun dismiss()
}
