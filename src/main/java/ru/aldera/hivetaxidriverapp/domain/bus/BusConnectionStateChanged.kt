package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The socket to the fleet server opened (true) or was lost (false).
 */
class BusConnectionStateChanged(val connected: Boolean)
