package freeridetariffs

import model.Tariff

/**
 * The free ride's first step: pick the tariff.
 */
interface FreeRideTariffsPresenter {
    fun getTariffs(): List<Tariff>
    /**
     * Nullable, so callers must handle having no selected tariff.
     */
    fun getSelectedTariff(): Long?
    fun onTariffClicked(id: Long)
    fun confirmTariffSelection()
    fun onBack()
}
