package app.tariffs

/**
 * The main component's part for the tariffs screens; none of them is built from it.
 */
interface TariffsComponentProvider
