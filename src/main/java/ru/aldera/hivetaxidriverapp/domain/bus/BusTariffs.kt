package ru.aldera.hivetaxidriverapp.domain.bus

import model.Tariff

/**
 * The fleet's tariffs came.
 */
class BusTariffs(val tariffs: List<Tariff>)
