package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The return-trip address came (null when there is none).
 */
class BusReturnTripGet(val address: WS_Address?)
