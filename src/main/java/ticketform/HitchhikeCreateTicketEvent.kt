/*
 * One case per tap on the ticket form, for the form's handler to switch on.
 */
package ticketform

/**
 * A tap on the hitchhike ticket form.
 */
sealed class HitchhikeCreateTicketEvent {
    /**
     * Every case is an object, so each has one instance, they compare by identity, and a when over
     * the sealed class needs no else branch.
     */
    object OriginClicked : HitchhikeCreateTicketEvent()
    object DestinationClicked : HitchhikeCreateTicketEvent()
    object DateClicked : HitchhikeCreateTicketEvent()
    object TimeClicked : HitchhikeCreateTicketEvent()
    object CostClicked : HitchhikeCreateTicketEvent()
    object CarClicked : HitchhikeCreateTicketEvent()
    object TagsClicked : HitchhikeCreateTicketEvent()
    object ClearTagsClicked : HitchhikeCreateTicketEvent()
    object CommentClicked : HitchhikeCreateTicketEvent()
    object ClearCommentClicked : HitchhikeCreateTicketEvent()
    object CreateTicketClicked : HitchhikeCreateTicketEvent()
}
