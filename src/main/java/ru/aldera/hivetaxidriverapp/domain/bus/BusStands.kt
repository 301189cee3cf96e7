package ru.aldera.hivetaxidriverapp.domain.bus

import model.Stand

/**
 * The fleet's stands, as the server listed them.
 */
class BusStands(val stands: List<Stand>)
