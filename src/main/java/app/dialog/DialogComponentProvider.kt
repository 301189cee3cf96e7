package app.dialog

/**
 * Gives the builder of a dialog's component.
 */
interface DialogComponentProvider {
    /**
     * MainComponentImpl returns a new hand-written builder on each call.
     */
    fun dialogBuilder(): DialogComponent.Builder
}
