package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute

/**
 * A route's legs came (null on error).
 */
class BusResultWSAddressGetRoute(val result: MutableList<WSAddressGetRoute.Leg>?)
