package config

/**
 * The fleet's settings for this session, as Session.auth gave them: whether the driver may edit an
 * order's route, whether the driver has accepted the fleet's agreement, and the learning time before
 * waiting orders may be cancelled.
 */
class LocationState {
    @JvmField
    var routeEditAllowed = false

    fun isAddressEditEnabled(): Boolean = routeEditAllowed

    @JvmField
    var agreementAccepted = false

    /** How long after the waiting deadline a new driver may still not cancel, in seconds. */
    @JvmField
    var learningModeTtl = 0

    /**
     * Zero until Session.auth sets it.
     */
    fun getLearningModeTtl(): Int = learningModeTtl
}
