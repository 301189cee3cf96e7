package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The return trip was set, or not.
 */
class BusReturnTripSetUp(val success: Boolean)
