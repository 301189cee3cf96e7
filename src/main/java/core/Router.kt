package core

import app.rib.RibComponent

/**
 * A headless router: it has no screen, so it stays on the Navigation stack when the screens are
 * replaced or cleared.
 */
abstract class Router<P, C : RibComponent<P>>(component: C) : rib.Router<P, C>(component) {
    override val isScreen: Boolean get() = false
}
