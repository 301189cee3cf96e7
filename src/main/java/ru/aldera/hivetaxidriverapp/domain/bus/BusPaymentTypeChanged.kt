package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The payment type of the driver's order changed.
 */
class BusPaymentTypeChanged
