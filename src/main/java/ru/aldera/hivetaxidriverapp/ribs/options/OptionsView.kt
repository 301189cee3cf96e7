/*
 * Shows the options list on a toolbar screen. The list is a RecyclerView fed by the presenter's
 * items. It is fully rebound when the presenter signals a change, and refreshed one row at a time
 * when the presenter emits a selected id. Back clicks go to the presenter, while row clicks only
 * refresh the clicked row's holder.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import databinding.OptionsBinding
import utils.resolveThemeColor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class OptionsView(
    binding: OptionsBinding,
    presenter: OptionsPresenter,
    context: Context
) : BaseFrameLayout<OptionsBinding, OptionsPresenter>(binding, presenter, context) {

    /**
     * Stable ids are required because onItemClick finds rows with findViewHolderForItemId, which
     * only matches when the adapter reports stable ids.
     */
    private val adapter = OptionsAdapter(presenter.items()) { onItemClick(it) }
        .apply { setHasStableIds(true) }

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setTitle(resources.getString(R.string.menu_options))
            setOnBackClickListener { onBackClick() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OptionsView.adapter
            // With no item animator, the full notifyDataSetChanged below rebinds rows without
            // change animations.
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                    setDrawable(ColorDrawable(resolveThemeColor(R.attr.color_separator, context)))
                }
            )
        }

        observe(presenter.itemsChanged()) { adapter.notifyDataSetChanged() }
        // A null id skips the row refresh, but the decorations are still invalidated so the
        // dividers get redrawn.
        observe(presenter.selectedItemId()) { id ->
            if (id != null) onItemClick(id)
            scope.launch { binding.recyclerView.invalidateItemDecorations() }
        }
    }

    /**
     * Only a row that is currently bound gets refreshed; a null holder or another holder type
     * fails the is check and nothing happens.
     */
    private fun onItemClick(id: Long) {
        binding.recyclerView.findViewHolderForItemId(id).let {if (it is OptionsAdapter.ViewHolder) it.refresh()}
    }

    private fun onBackClick() {
        presenter.onBack()
    }
}
