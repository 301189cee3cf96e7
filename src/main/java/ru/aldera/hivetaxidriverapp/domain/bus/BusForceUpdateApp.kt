package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * This version of the app must be updated.
 */
class BusForceUpdateApp
