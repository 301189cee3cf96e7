package ticketform

/**
 * The hitchhike ticket form as shown: each field's text, null until chosen.
 */
data class HitchhikeCreateTicketState(
    val origin: String? = null,
    val destination: String? = null,
    val date: String? = null,
    val time: String? = null,
    val car: String? = null,
    val cost: String? = null,
    val tags: Tags? = null,
    val comment: String? = null,
    val totalPrice: CharSequence? = null,
    val isLoading: Boolean = false,
) {
    /** What the driver takes along. */
    data class Tags(val isPassenger: Boolean, val isCargo: Boolean, val isPackage: Boolean)
}
