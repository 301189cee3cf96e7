package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A payment's details came, or the server's error code.
 */
class BusPaymentDetailsCome(val kind: String?, val comment: String?, val orderSubmissionAddress: String?, val errorCode: Int?)
