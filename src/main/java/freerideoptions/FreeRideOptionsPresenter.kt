package freerideoptions

import model.TariffOption

/**
 * The free ride's second step: the options of the picked tariff, then the ride is submitted.
 */
interface FreeRideOptionsPresenter {
    fun getOptions(): List<TariffOption>
    /**
     * Mutable, so callers may add or remove selected ids in it directly.
     */
    fun getSelectedOptions(): MutableSet<Long>
    fun onNext()
    fun onBack()
}
