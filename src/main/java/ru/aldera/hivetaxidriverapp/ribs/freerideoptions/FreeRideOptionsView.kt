/*
 * Displays the free-ride options screen: a toolbar with back navigation, a list of options built
 * from presenter data, and a continue button. After the views are bound in onCreate, the list
 * adapter receives both the full option list and the current selection from the presenter. Back
 * and continue are forwarded to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import freerideoptions.FreeRideOptionsPresenter
import interactors.FreeRideOptionsInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class FreeRideOptionsView(
    interactor: FreeRideOptionsInteractor,
    presenter: FreeRideOptionsPresenter,
    context: Context
) : BaseFrameLayout<FreeRideOptionsInteractor, FreeRideOptionsPresenter>(interactor, presenter, context) {

    @BindView(R.id.rv_fragment_free_options_list)
    lateinit var rvOptions: RecyclerView

    @BindView(R.id.toolbar_fragment_free_ride_options)
    lateinit var mToolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        mToolbar.setOnBackClickListener { presenter.onBack() }
        mToolbar.setTitle(R.string.title_value_ffree_ride_options)

        rvOptions.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(rvOptions.context)
            // The selected options go in as the first adapter argument and the full option list as
            // the second.
            adapter = presenter.getOptions().let {
                FreeRideOptionsAdapter(presenter.getSelectedOptions(), it)
            }
        }
    }

    /**
     * Continue takes no list state here; the presenter proceeds using whatever selection it holds.
     */
    @OnClick(R.id.btn_fragment_free_options_continue)
    fun onNextClick() = presenter.onNext()
}
