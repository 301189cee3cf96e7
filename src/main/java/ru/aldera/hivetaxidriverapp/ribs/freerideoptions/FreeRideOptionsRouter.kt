/*
 * Builds the free ride options screen and a checklist adapter for it. The Builder needs tariff set
 * before build; build passes the tariff and the bus to the interactor. The router inflates the
 * options layout into the view. The adapter shows each option as a checked row and toggles ids in
 * place in the selected set, which its caller also holds.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import interactors.FreeRideOptionsInteractor
import model.Tariff
import model.TariffOption
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import uz.onlinetaxi.driver.R

/**
 * The free ride's options screen.
 */
class FreeRideOptionsRouter(component: FreeRideOptionsComponent) : BaseViewRouter<FreeRideOptionsComponent>(component) {

    override fun createView(group: ViewGroup): FreeRideOptionsView {
        val interactor = interactor() as FreeRideOptionsInteractor
        return FreeRideOptionsView(interactor, interactor, group.context).apply {
            LayoutInflater.from(group.context).inflate(R.layout.free_ride_options, this, true)
        }
    }
}

class FreeRideOptionsComponent(private val interactor: FreeRideOptionsInteractor) : RibComponent<FreeRideOptionsInteractor> {
    override fun interactor() = interactor

    class Builder(private val bus: HiveBus) {
        /**
         * lateinit: calling build without a prior tariff call throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var tariff: Tariff

        fun tariff(tariff: Tariff) = apply { this.tariff = tariff }

        fun build() = FreeRideOptionsComponent(FreeRideOptionsInteractor(tariff, bus))
    }
}

/** The options, each checked when picked; a tap picks or drops it. */
class FreeRideOptionsAdapter(private val selected: MutableSet<Long>, private val options: List<TariffOption>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<FreeRideOptionsAdapter.Holder>() {

    class Holder(val row: android.widget.CheckedTextView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(row)

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.options_item, parent, false) as android.widget.CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.row.text = option.title
        holder.row.isChecked = option.id in selected
        holder.row.setOnClickListener {
            // remove returns false when the id was absent, so one tap either drops a picked id or
            // adds an unpicked one. For example, with {3}, tapping 3 gives an empty set and
            // tapping 5 gives {3, 5}.
            if (!selected.remove(option.id)) selected.add(option.id)
            // The position is read at tap time rather than captured at bind time, and only that
            // row is redrawn.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
