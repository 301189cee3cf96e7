/*
 * Shows an editable list of route addresses and forwards every edit to the presenter. onCreate
 * seeds the adapter from presenter.addresses(), then replaces its items on each emission of
 * presenter.addressesFlow(). An ItemTouchHelper built with ItemDragCallback provides drag
 * reordering. The adapter's listener callbacks send removals, drag starts and list changes back
 * through this view. adapter and touchHelper are set only in onCreate and the callbacks
 * dereference them with !!, so the callbacks must not run before onCreate.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rib.CoroutineLauncher
import databinding.EditAddressListBinding
import editaddress.EditAddressListPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class EditAddressListView : BaseFrameLayout<EditAddressListBinding, EditAddressListPresenter>,
    EditAddressListAdapter.Listener {

    /**
     * Stays null until onCreate, and the flow collector reads it with !!.
     */
    private var adapter: EditAddressListAdapter? = null
    private var touchHelper: ItemTouchHelper? = null

    constructor(
        binding: EditAddressListBinding,
        presenter: EditAddressListPresenter,
        context: Context
    ) : super(binding, presenter, context)

    override fun onCreate() {
        super.onCreate()

        binding.apply {
            toolbar.apply {
                setOnBackClickListener { onBackClick() }
                setTitle(R.string.t_other_change_route)
            }
            adapter = EditAddressListAdapter(
                this@EditAddressListView,
                presenter.addresses()
            )
            addressList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The qualifier is needed because inside this apply block a bare `adapter` would
                // be RecyclerView's own property.
                adapter = this@EditAddressListView.adapter
                setHasFixedSize(true)
            }

            touchHelper = ItemTouchHelper(
                ItemDragCallback(
                    this@EditAddressListView
                )
            ).also { it.attachToRecyclerView(binding.addressList) }

            // Every list the flow emits replaces the adapter's items wholesale.
            CoroutineLauncher.launch(
                this@EditAddressListView,
                presenter.addressesFlow()
            ) {
                adapter!!.setItems(it)
            }

            addAddressButton.setOnClickListener { onAddAddressClick() }
        }
    }

    private fun onBackClick() {
        presenter.onBackPressed()
    }
    private fun onAddAddressClick() {
        presenter.onAddAddressClick()
    }

    /**
     * The adapter position is passed on unchanged as the index to remove.
     */
    override fun onAddressRemoved(position: Int) {
        presenter.removeAddress(position)
    }

    override fun startItemDrag(holder: RecyclerView.ViewHolder?) {
        // A null holder makes the !! throw NullPointerException.
        touchHelper!!.startDrag(holder!!)
    }

    override fun onListChanged() {
        presenter.onListChanged()
    }

}
