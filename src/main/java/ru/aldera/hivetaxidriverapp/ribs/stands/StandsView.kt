/*
 * Shows a list of stands and passes the one the driver taps to the presenter. onCreate binds the
 * views, wires the toolbar back button to close the presenter, and sets up the adapter with this
 * view as its listener. It then fills the adapter from the presenter's stands source through
 * CoroutineLauncher. Taps come back through onStandSelected with the stand id.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import rib.CoroutineLauncher
import interactors.StandsInteractor
import presenters.StandsPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class StandsView(presenter: StandsPresenter, router: StandsInteractor, context: Context) :
  BaseFrameLayout<StandsPresenter, StandsInteractor>(presenter, router, context), StandsAdapter.Listener {
  @BindView(R.id.rv_fragment_select_stand)
  lateinit var standsRecycler: RecyclerView

  @BindView(R.id.toolbar_fragment_select_stand)
  lateinit var toolbar: Toolbar

  override fun onCreate() {
    super.onCreate()
    // This must run before toolbar or standsRecycler is touched, because both lateinit fields stay
    // unset until binding and would throw on access.
    ButterKnife.bind(this)
    toolbar.setTitle(resources.getString(R.string.choice_of_parking))
    toolbar.setOnBackClickListener { presenter.close() }
    val standsAdapter = StandsAdapter()
    standsAdapter.setListener(this)
    standsRecycler.addItemDecoration(StandsAdapter.Decoration())
    standsRecycler.setHasFixedSize(true)
    standsRecycler.layoutManager = LinearLayoutManager(standsRecycler.getContext())
    standsRecycler.adapter = standsAdapter
    CoroutineLauncher.launch(this, presenter.stands()) { standsAdapter.setItems(it) }
  }

  override fun onStandSelected(id: Long) {
    presenter.selectStand(id)
  }
}
