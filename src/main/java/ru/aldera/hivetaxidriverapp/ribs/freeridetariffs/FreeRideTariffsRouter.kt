/*
 * Builds the free ride tariffs screen and a single-choice tariff list. The Builder starts from an
 * empty list, so build works even without a tariffs call. The interactor gets the list and the
 * bus, and the router inflates the tariffs layout into the view. The adapter keeps the picked
 * tariff id itself, checks the row whose id matches, and reports each tap through onClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import interactors.FreeRideTariffsInteractor
import model.Tariff
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import uz.onlinetaxi.driver.R

/**
 * The free ride's tariffs screen.
 */
class FreeRideTariffsRouter(component: FreeRideTariffsComponent) : BaseViewRouter<FreeRideTariffsComponent>(component) {

    override fun createView(group: ViewGroup): FreeRideTariffsView {
        val interactor = interactor() as FreeRideTariffsInteractor
        return FreeRideTariffsView(interactor, interactor, group.context).apply {
            LayoutInflater.from(group.context).inflate(R.layout.free_ride_tariffs, this, true)
        }
    }
}

class FreeRideTariffsComponent(private val interactor: FreeRideTariffsInteractor) : RibComponent<FreeRideTariffsInteractor> {
    override fun interactor() = interactor

    class Builder(private val bus: HiveBus) {
        private var tariffs: List<Tariff> = emptyList()

        fun tariffs(tariffs: List<Tariff>) = apply { this.tariffs = tariffs }

        fun build() = FreeRideTariffsComponent(FreeRideTariffsInteractor(tariffs, bus))
    }
}

/** The tariffs, the picked one marked; a tap picks. */
class FreeRideTariffsAdapter(
    private val tariffs: List<Tariff>,
    private val onClick: (Long) -> Unit,
    private var selected: Long?,
) : androidx.recyclerview.widget.RecyclerView.Adapter<FreeRideTariffsAdapter.Holder>() {

    class Holder(val row: android.widget.CheckedTextView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(row)

    override fun getItemCount() = tariffs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.options_item, parent, false) as android.widget.CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tariff = tariffs[position]
        holder.row.text = tariff.name
        // A null selected checks no row.
        holder.row.isChecked = tariff.id == selected
        holder.row.setOnClickListener {
            // selected is updated before the callback and the full redraw, so the old row unchecks
            // and the new one checks. For example, with selected 7, tapping tariff 9 redraws both
            // rows.
            selected = tariff.id
            onClick(tariff.id)
            notifyDataSetChanged()
        }
    }
}
