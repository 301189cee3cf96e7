package app.settings

/**
 * The main component's part for the settings screens; none of them is built from it.
 */
interface SettingsComponentProvider
