package ru.aldera.hivetaxidriverapp.ribs.tinkoff

/**
 * A saved card's state at the bank.
 */
enum class CardStatus { ACTIVE, INACTIVE, DELETED }
