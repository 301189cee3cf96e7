package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A chat message came for an order; its chat is at this address.
 */
class BusChatMessage(val orderId: Long, val chatConnectionUrl: String)
