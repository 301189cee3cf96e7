package app.rib

/**
 * A RIB's component: it gives the interactor its router drives.
 */
interface RibComponent<out I> {
    /**
     * Covariant: a component of a subtype serves where a supertype's is wanted.
     */
    fun interactor(): I
}
