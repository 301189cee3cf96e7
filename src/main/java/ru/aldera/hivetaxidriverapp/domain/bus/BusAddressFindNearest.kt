package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The nearest addresses came (null on error), for the request with this id.
 */
class BusAddressFindNearest(val requestId: Int, val result: List<WS_Address>?)
