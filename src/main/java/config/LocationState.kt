package config

/**
 * The fleet's settings for this session, as Session.auth gave them: whether the driver may edit an
 * order's route.
 */
class LocationState {
    @JvmField
    var routeEditAllowed = false

    fun isAddressEditEnabled(): Boolean = routeEditAllowed
}
