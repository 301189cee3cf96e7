package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * The server sent the driver a text to show as a notification.
 */
class BusNotificationText(val id: Int, val text: String)
