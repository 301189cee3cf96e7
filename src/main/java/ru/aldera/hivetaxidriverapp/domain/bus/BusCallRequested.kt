package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server took the call request (null error code), or refused it.
 */
class BusCallRequested(val errorCode: Int?)
