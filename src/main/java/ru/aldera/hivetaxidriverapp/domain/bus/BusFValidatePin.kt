package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.WSError

/**
 * The session's authorisation answer: null error when the PIN (or login) was accepted.
 */
class BusFValidatePin(val error: WSError?)
