package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server asks for the session to be opened again.
 */
class BusRestartWsSession
