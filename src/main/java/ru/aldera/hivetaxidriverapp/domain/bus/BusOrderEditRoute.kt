package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.WSError

/**
 * The reply to a route edit: null error when the route was replaced.
 */
class BusOrderEditRoute(val error: WSError?)
