package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The driver's plan was deactivated.
 */
class BusDriverPlansDeactivated
