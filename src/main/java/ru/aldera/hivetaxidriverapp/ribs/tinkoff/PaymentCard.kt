package ru.aldera.hivetaxidriverapp.ribs.tinkoff

/**
 * A card saved at the bank for the driver.
 */
class PaymentCard(val id: String, val title: String, val status: CardStatus)
