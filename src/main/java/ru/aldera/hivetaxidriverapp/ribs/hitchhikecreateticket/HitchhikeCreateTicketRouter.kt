/*
 * Routes the ticket-creation screen: it builds the bottom-sheet view, pushes the addresses child
 * screen, shows snackbar errors on that view and handles back. The screen's interactor serves as
 * the view's presenter and also as the listener the addresses screen reports to. Errors and back
 * only use the view while it is a HitchhikeCreateTicketView.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import rib.CoroutineLauncher

import android.view.LayoutInflater
import android.view.ViewGroup

import createticket.HitchhikeCreateTicketComponent
import createticket.HitchhikeCreateTicketPresenter

import addresses.HitchhikeAddresses
import addresses.HitchhikeAddressesComponentBuilder

import databinding.HitchhikeCreateTicketBinding

import utils.ThemeUtils

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter

import map.CameraPosition

import uz.onlinetaxi.driver.R

class HitchhikeCreateTicketRouter(
    component: HitchhikeCreateTicketComponent
) : BaseViewRouter<
        HitchhikeCreateTicketComponent>(component) {

    fun openAddresses(action: Byte, initialCameraPosition: CameraPosition) {
        // Both casts throw if the component or the interactor lacks these types. The child is
        // built with the given action byte and starting camera position.
        val addressesComponent = (component() as HitchhikeAddressesComponentBuilder)
            .hitchhikeAddressesBuilder()
            .listener(interactor() as HitchhikeAddresses.Listener)
            .action(action)
            .cameraPosition(initialCameraPosition)
            .build()
        val addressesRouter = HitchhikeAddressesRouter(addressesComponent)
        // The child router is attached to its own interactor before it is pushed onto Navigation.
        addressesRouter.interactor().attachRouter(addressesRouter)
        Navigation.push(addressesRouter, false)
    }

    fun showTicketError() {
        (view as? HitchhikeCreateTicketView)?.let { view ->
            ThemeUtils.showSnackbar(
                parentView = view,
                messageId = R.string.hitchhike_create_ticket_message_error,
                duration = 0
            )
        }
    }

    fun showLocationError() {
        (view as? HitchhikeCreateTicketView)?.let { view ->
            ThemeUtils.showSnackbar(
                parentView = view,
                messageId = R.string.hitchhike_location_error,
                duration = 0
            )
        }
    }

    override fun handleBack(): Boolean {
        (view as? HitchhikeCreateTicketView)?.dismiss() ?: Navigation.detach(this, true)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): CoroutineLauncher =
        HitchhikeCreateTicketView(
            binding = HitchhikeCreateTicketBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup
            ),
            presenter = component().interactor(),
            context = parentViewGroup.context
        )
}
