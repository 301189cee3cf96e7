package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server ended the driver's session.
 */
class BusOnLogOut
