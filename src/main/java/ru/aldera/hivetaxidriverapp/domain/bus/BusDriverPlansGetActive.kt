package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The driver's active plan; no activation info means none is active.
 */
class BusDriverPlansGetActive(val ws_activationInfo: String?)
