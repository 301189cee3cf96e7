package app.map

import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterComponent
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent

/**
 * The main component's part for the taximeter screens.
 */
interface MapComponentProvider {
    /**
     * Both builders receive the main component, per MainComponentImpl.
     */
    fun taximeterBuilder(): TaximeterComponent.Builder
    fun taximeterHiveBuilder(): TaximeterHiveComponent.Builder
}
