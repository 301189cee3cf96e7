package createticket

import addresses.HitchhikeAddressesComponent
import addresses.HitchhikeAddressesComponentBuilder
import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The hitchhike ticket form's component; it builds the address choice the form opens.
 */
class HitchhikeCreateTicketComponent(private val app: AppComponent) :
    RibComponent<HitchhikeCreateTicketInteractor>, HitchhikeAddressesComponentBuilder {

    /**
     * Made once, with the component, so interactor() always returns the same instance.
     */
    private val interactor = HitchhikeCreateTicketInteractor(app)

    override fun interactor() = interactor

    /**
     * Each call returns a new builder on the app's bus.
     */
    override fun hitchhikeAddressesBuilder() = HitchhikeAddressesComponent.Builder(app.hiveBus())
}
