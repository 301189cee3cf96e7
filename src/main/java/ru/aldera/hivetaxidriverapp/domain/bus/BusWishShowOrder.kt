package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Show this order on its screen.
 */
class BusWishShowOrder(val orderId: Long)
