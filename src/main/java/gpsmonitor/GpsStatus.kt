package gpsmonitor

/**
 * The location fix as the GPS monitor judges it: good, too coarse, from a fake provider, or none.
 */
enum class GpsStatus { OK, WARNING, FAKE, ERROR }
