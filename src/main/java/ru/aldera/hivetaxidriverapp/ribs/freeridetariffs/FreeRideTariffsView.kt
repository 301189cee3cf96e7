/*
 * Displays a list of free-ride tariffs with a titled toolbar and a confirm button. In onCreate the
 * views are bound, and then the adapter is built from the presenter's tariffs and current
 * selection. Each row click reports a tariff id back to the presenter. Back navigation and
 * confirmation are also left to the presenter, so this view keeps no selection state of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import freeridetariffs.FreeRideTariffsPresenter
import interactors.FreeRideTariffsInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class FreeRideTariffsView(
    interactor: FreeRideTariffsInteractor,
    presenter: FreeRideTariffsPresenter,
    context: Context
) : BaseFrameLayout<FreeRideTariffsInteractor, FreeRideTariffsPresenter>(interactor, presenter, context) {

    @BindView(R.id.toolbar_free_ride_tariffs)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rv_free_ride_tariffs)
    lateinit var rvTariffs: RecyclerView

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        toolbar.apply {
            setTitle(R.string.fragment_free_ride_tariffs_title)
            setOnBackClickListener { presenter.onBack() }
        }

        rvTariffs.apply {
            layoutManager = LinearLayoutManager(rvTariffs.context)
            // Row clicks pass only the tariff id to the presenter, and the adapter is told which
            // tariff is already selected.
            adapter = FreeRideTariffsAdapter(
                presenter.getTariffs(),
                { id -> presenter.onTariffClicked(id) },
                presenter.getSelectedTariff()
            )
            setHasFixedSize(true)
            // Shortens item change animations to 100 ms so a selection change redraws quickly; the
            // safe call skips this when no animator is set.
            itemAnimator?.changeDuration = 100L
        }
    }

    @OnClick(R.id.btn_fragment_free_ride_tariffs_success)
    fun onTariffSelectSuccessClick() =
        presenter.confirmTariffSelection()
}
