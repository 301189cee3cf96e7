package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOptions

/**
 * The driver's options as the server has them.
 */
class BusOptions(val options: List<WSOptions.Option>)
