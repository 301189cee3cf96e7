package map

/**
 * The map provider a screen builds, from the map the driver chose: "OSM", "Yandex" or Google's.
 */
fun mapType(mapName: String): String = when (mapName) {
    "osm" -> "OSM"
    "yandex" -> "Yandex"
    else -> "Google"
}
