package app.balance

/**
 * The main component's part for the balance screens; none of them is built from it.
 */
interface BalanceComponentProvider
