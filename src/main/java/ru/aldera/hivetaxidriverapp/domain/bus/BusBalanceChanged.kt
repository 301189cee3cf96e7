package ru.aldera.hivetaxidriverapp.domain.bus

import java.math.BigDecimal

/**
 * The driver's balance changed.
 */
class BusBalanceChanged(val balance: BigDecimal)
