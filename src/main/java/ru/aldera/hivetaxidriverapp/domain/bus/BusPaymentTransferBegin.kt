package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin

/**
 * A transfer was begun: its recipient and id, or the server's error code.
 */
class BusPaymentTransferBegin(val result: WSPaymentTransferBegin.Result?, val errorCode: Int?)
