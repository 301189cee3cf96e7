package map

/**
 * A point to show on the map, in degrees.
 */
class CameraPosition(private val latitude: Double, private val longitude: Double) {
    /**
     * No range check: any double is kept.
     */
    fun latitude(): Double = latitude

    fun longitude(): Double = longitude
}
