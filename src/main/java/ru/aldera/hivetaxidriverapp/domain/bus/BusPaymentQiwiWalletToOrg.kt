package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server took a QIWI wallet top-up.
 */
class BusPaymentQiwiWalletToOrg
