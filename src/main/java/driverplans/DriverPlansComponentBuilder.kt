package driverplans

import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent

/**
 * Gives the builder of the driver plans screen's component.
 */
interface DriverPlansComponentBuilder {
    /**
     * Callers configure the returned builder and build the component from it.
     */
    fun driverPlansBuilder(): DriverPlansComponent.Builder
}
