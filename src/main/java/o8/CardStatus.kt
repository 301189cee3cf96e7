package o8

/**
 * A saved card's state at the bank.
 */
enum class CardStatus { ACTIVE, INACTIVE, DELETED }
