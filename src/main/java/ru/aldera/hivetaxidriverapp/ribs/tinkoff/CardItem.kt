package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.View

/**
 * A card's row: the card and the mark shown while it is the chosen one.
 */
class CardItem(val card: PaymentCard, val selectedView: View)
