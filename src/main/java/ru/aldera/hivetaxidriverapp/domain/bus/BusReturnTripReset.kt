package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The return trip was reset, or not.
 */
class BusReturnTripReset(val success: Boolean)
