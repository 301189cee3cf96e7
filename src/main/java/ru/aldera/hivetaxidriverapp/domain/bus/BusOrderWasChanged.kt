package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The dispatcher changed an order of the driver.
 */
class BusOrderWasChanged
