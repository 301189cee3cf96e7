/*
 * Builds the font size dialog. The Builder makes a FontDialogInteractor over the driver settings.
 * The router inflates the dialog layout into a FontDialogView, which takes that interactor as both
 * of its first two arguments.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.driver.prefs.DriverSettings
import app.rib.RibComponent
import interactors.FontDialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import uz.onlinetaxi.driver.R

/**
 * The font size dialog over the screen.
 */
class FontDialogRouter(component: FontDialogComponent) : BaseViewRouter<FontDialogComponent>(component) {

    override fun createView(group: ViewGroup): FontDialogView {
        val interactor = interactor() as FontDialogInteractor
        return FontDialogView(interactor, interactor, group.context).apply {
            // The layout is attached to the new view itself, so its children end up inside
            // FontDialogView.
            LayoutInflater.from(group.context).inflate(R.layout.view_font_dialog, this, true)
        }
    }
}

class FontDialogComponent(private val interactor: FontDialogInteractor) : RibComponent<FontDialogInteractor> {
    override fun interactor() = interactor

    class Builder(private val settings: DriverSettings) {
        fun build() = FontDialogComponent(FontDialogInteractor(settings))
    }
}
