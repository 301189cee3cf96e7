package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server began (true) or ended (false) the driver's shift.
 */
class BusShiftStateChanged(val onShift: Boolean)
