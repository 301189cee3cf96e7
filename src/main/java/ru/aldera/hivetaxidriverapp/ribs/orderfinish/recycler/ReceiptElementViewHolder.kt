/*
 * Inflates one receipt row with its title and amount, unattached, so the caller adds getView to
 * the layout; a null summary leaves the amount blank.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import uz.onlinetaxi.driver.R

/**
 * One line of the receipt: what and how much.
 */
class ReceiptElementViewHolder(parent: LinearLayout, title: String, summary: String?) {
    private val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_receipt, parent, false).apply {
        findViewById<TextView>(R.id.tv_receipt_title).text = title
        findViewById<TextView>(R.id.tv_receipt_summary).text = summary
    }

    fun getView() = view
}
