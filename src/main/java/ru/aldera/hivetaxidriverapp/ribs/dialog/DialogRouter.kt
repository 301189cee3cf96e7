/*
 * Shows a dialog screen under a caller-given tag, built from the rib_dialog layout and the
 * interactor's DialogInfo. The show helper hides the title and each button when its text is null,
 * and then returns null. That way no click listener is set on a hidden button. Clicks go to the
 * interactor's onPositive and onNegative, and back closes the dialog and reports it handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dialog.DialogComponent
import app.dialog.DialogInteractor
import rib.Router
import uz.onlinetaxi.driver.R

/**
 * A dialog screen under its own tag: title, message, and the positive and negative buttons that
 * its DialogInfo names.
 */
class DialogRouter(component: DialogComponent, override val tag: String) :
    Router<DialogInteractor, DialogComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup): View {
        val info = interactor().info
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rib_dialog, parent, false)
        view.findViewById<TextView>(R.id.dialog_title).show(info.title)
        // The message is set without the hide check the other views get.
        view.findViewById<TextView>(R.id.dialog_message).text = info.message
        view.findViewById<Button>(R.id.dialog_positive).show(info.positiveButtonText)
            ?.setOnClickListener { interactor().onPositive() }
        view.findViewById<Button>(R.id.dialog_negative).show(info.negativeButtonText)
            ?.setOnClickListener { interactor().onNegative() }
        return view
    }

    /** Back dismisses the dialog. */
    override fun handleBack(): Boolean {
        close()
        return true
    }

    private fun <T : TextView> T.show(text: String?): T? {
        visibility = if (text == null) View.GONE else View.VISIBLE
        this.text = text
        return if (text == null) null else this
    }
}
