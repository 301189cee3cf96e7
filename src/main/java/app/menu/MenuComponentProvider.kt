package app.menu

import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent

/**
 * The main component's part for the home screen.
 */
interface MenuComponentProvider {
    /**
     * Builds the home screen; MainComponentImpl gives it the main component.
     */
    fun builder(): HomeComponent.Builder
}
