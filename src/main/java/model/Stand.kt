package model

/**
 * A taxi stand: its name, how many drivers wait there, and whether the driver is one of them.
 */
class Stand(val id: Long, val name: String, val drivers: Int, val current: Boolean)
