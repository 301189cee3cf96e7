package app.profile

/**
 * The main component's part for the profile screens; none of them is built from it.
 */
interface ProfileComponentProvider
