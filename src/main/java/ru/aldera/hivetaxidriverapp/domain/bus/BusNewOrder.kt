package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A new order is offered: its pickup address, distance and cost as shown.
 */
class BusNewOrder(val orderId: Long, val address: String?, val distance: String?, val cost: String?)
