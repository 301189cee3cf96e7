package carmodel

/**
 * One of the driver's cars.
 */
data class CarModel(val id: Long, val brandModel: String, val regNumber: String)
