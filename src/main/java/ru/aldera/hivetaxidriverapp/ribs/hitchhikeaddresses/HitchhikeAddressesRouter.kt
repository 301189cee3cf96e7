/*
 * Builds a plain screen with a title and one tappable line per interactor address; a tap passes
 * that address to pick. After creation, the interactor's onChanged is pointed at this screen's
 * refresh, so a later change redraws it.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import addresses.HitchhikeAddresses
import addresses.HitchhikeAddressesComponent
import android.view.ViewGroup
import rib.Router
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R

/**
 * The hitchhike address choice: the nearest addresses, one line each.
 */
class HitchhikeAddressesRouter(component: HitchhikeAddressesComponent) :
    Router<HitchhikeAddresses, HitchhikeAddressesComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.hitchhike_addresses_title))
        // An address without search text shows an empty line.
        interactor().addresses.forEach { address -> line(address.stringAddressSearch ?: "") { interactor().pick(address) } }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }
}
