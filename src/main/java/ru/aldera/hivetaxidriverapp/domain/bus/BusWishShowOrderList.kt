package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Show the order list of this type.
 */
class BusWishShowOrderList(val orderType: Int)
