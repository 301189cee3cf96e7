package ru.aldera.hivetaxidriverapp.utils

/**
 * The top-up's commission type, as the fleet would set it; this app has none.
 */
object Constants {
    @JvmField
    var comissionType: String? = null
}
