package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.WSError

/**
 * The reply to a hitchhike ticket: null error when the server holds it.
 */
class BusHitchhikeCreateTicket(val error: WSError?)
