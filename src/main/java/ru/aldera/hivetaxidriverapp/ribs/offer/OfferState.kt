package ru.aldera.hivetaxidriverapp.ribs.offer

/**
 * The offer card's texts. paymentType: 0 none, 1 cash, 2 card, 3 partner.
 */
data class OfferState(
    val eta: String?,
    val distance: String?,
    val pickupDistance: String?,
    val paymentType: Int,
    val addresses: List<String>?,
    val dividerVisible: Boolean,
    val price: String?,
    val manyAddresses: Boolean,
    val header: String?,
    val bonuses: String?,
    val note: String?,
    val comment: String?,
)

/**
 * The time the offer stands, from when it came to when it expires, in milliseconds.
 */
data class MapData(val start: Long, val end: Long)
