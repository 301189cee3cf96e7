/*
 * Keeps the driver's tariff choice for the free ride's first step. Confirming opens the options
 * step for that tariff, passing on the same bus.
 */
package interactors

import freeridetariffs.FreeRideTariffsPresenter
import model.Tariff
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsComponent
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsRouter
import util.guard.BaseInteractor

/**
 * The free ride's tariffs: one is picked, then its options come next.
 */
class FreeRideTariffsInteractor(private val tariffs: List<Tariff>, private val bus: HiveBus) :
    BaseInteractor(), FreeRideTariffsPresenter {

    /**
     * Preselects the first tariff, or null when the list is empty.
     */
    private var selected: Long? = tariffs.firstOrNull()?.id

    override fun getTariffs() = tariffs

    override fun getSelectedTariff() = selected

    override fun onTariffClicked(id: Long) {
        // Any id is accepted here. It is checked against the list only when the choice is
        // confirmed.
        selected = id
    }

    override fun confirmTariffSelection() {
        // A null selection, or an id not in the list, opens nothing.
        val tariff = tariffs.firstOrNull { it.id == selected } ?: return
        Navigation.open(FreeRideOptionsRouter(FreeRideOptionsComponent.Builder(bus).tariff(tariff).build()))
    }

    override fun onBack() {
        router?.let { Navigation.detach(it) }
    }
}
