package gps

/**
 * What the location alerts should show, as LocationProvider.locationStatus() reports it:
 * Enabled, the location-off alert is on (location services are off); Disabled, it is off again;
 * FakeGpsOff, location is on but the app may not use it (no permission); ProviderDisabled, the
 * position comes from a mock provider (fake GPS).
 */
enum class LocationState { Enabled, Disabled, FakeGpsOff, ProviderDisabled }
