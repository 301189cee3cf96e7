/*
 * Supplies the builder used to create the stop list component.
 */
package app.stoplist

interface StopListComponentProvider {
    fun getBuilder(): StopListComponent.StopListComponentBuilder
}
