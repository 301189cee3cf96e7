/*
 * Routes the route-editing screen by inflating the EditAddressList binding into an
 * EditAddressListView wired to the interactor. Back is always consumed and passed to the
 * interactor's onBackPressed, so the router itself never closes on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.EditAddressListBinding
import editaddresslistrib.EditAddressListComponent
import editaddresslistrib.EditAddressListInteractor
import rib.Router

/**
 * The route editing screen; back goes to its interactor, which decides what the opener gets.
 */
class EditAddressListRouter(component: EditAddressListComponent) :
    Router<EditAddressListInteractor, EditAddressListComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = EditAddressListView(
        EditAddressListBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context
    )

    override fun handleBack(): Boolean {
        interactor().onBackPressed()
        return true
    }
}
