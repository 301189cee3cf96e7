package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A transfer was confirmed: the money moved.
 */
class BusPaymentTransferConfirmCome
