package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The reply to an Orders.submit came.
 */
class BusOrdersSubmit
