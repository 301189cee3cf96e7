package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * A motion sensor's accuracy changed (SensorManager.SENSOR_STATUS_*).
 */
class BusAccuracySensor(val accuracy: Int)
