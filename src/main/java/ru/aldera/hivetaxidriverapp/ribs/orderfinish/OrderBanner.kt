package ru.aldera.hivetaxidriverapp.ribs.orderfinish

/**
 * A note over the finish sheet, such as a backcharge, and whether its amount may be edited.
 */
class OrderBanner(val text: String, val isEditable: Boolean)
