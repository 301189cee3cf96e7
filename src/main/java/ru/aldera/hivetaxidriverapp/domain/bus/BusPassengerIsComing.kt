package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The passenger of the order is coming out.
 */
class BusPassengerIsComing(val orderId: Long)
