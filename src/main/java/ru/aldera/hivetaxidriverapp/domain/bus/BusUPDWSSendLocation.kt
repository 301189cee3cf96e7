package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A location was just sent.
 */
class BusUPDWSSendLocation
