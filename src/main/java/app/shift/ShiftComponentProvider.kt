package app.shift

/**
 * The main component's part for the shift screens; none of them is built from it.
 */
interface ShiftComponentProvider
