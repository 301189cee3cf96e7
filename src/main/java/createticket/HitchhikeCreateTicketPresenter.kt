package createticket

import kotlinx.coroutines.flow.Flow
import ticketform.HitchhikeCreateTicketEvent
import ticketform.HitchhikeCreateTicketState

/**
 * What the hitchhike ticket form asks of its interactor.
 */
interface HitchhikeCreateTicketPresenter {
    /**
     * Typed nullable, so collectors must allow for a null form.
     */
    fun state(): Flow<HitchhikeCreateTicketState?>

    fun onEvent(event: HitchhikeCreateTicketEvent)

    fun close()
}
