package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials

/**
 * The top-up credentials came.
 */
class BusPaymentCredentialsCome(val payments: WSPaymentGetCredentials.Payments)
