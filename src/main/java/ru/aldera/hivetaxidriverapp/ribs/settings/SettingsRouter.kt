/*
 * Shows the driver's settings on one screen that switches between the list of types and one type's
 * choices, tracked by the interactor's item. open either navigates to the font or sound screen or
 * shows a type's choices. choose maps the tapped index to a DriverSettings setter, or for the
 * server and profile items runs a confirmed reset, and then returns to the list. Each change of
 * item calls onChanged, which the router points at the screen's refresh. Back from a choice list
 * returns to the list, while back at the list is not consumed.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.content.Intent
import android.view.ViewGroup
import app.driver.prefs.DriverSettings
import app.rib.RibComponent
import config.AppConstants
import graphics.paths.NotificationTypePaths
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogComponent
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsComponent
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The settings: the items NotificationTypePaths names. Font and sound open their screens; the
 * others list their choices here, and a choice is saved in DriverSettings. Changing the server and
 * deleting the profile start the app over.
 */
class SettingsRouter(component: SettingsComponent) : Router<SettingsInteractor, SettingsComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        val interactor = interactor()
        val names = context.resources.getStringArray(R.array.settings_items)
        val item = interactor.item
        if (item == null) {
            title(context.getString(R.string.home_drawer_settings))
            // Type numbers start at 1: type t takes its name from settings_items at t - 1.
            NotificationTypePaths.notificationTypeValues().forEach { type -> line(names[type - 1]) { interactor.open(type) } }
        } else {
            title(names[item - 1])
            // The row's position is the index that choose receives, so it follows the order of the
            // list that choices returns.
            interactor.choices(item).forEachIndexed { index, choice -> line(choice) { interactor.choose(item, index) } }
        }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }

    /**
     * Returns false at the list, so back is not consumed there, and true after leaving a choice
     * list.
     */
    override fun handleBack(): Boolean = interactor().back()
}

class SettingsComponent(private val interactor: SettingsInteractor) : RibComponent<SettingsInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        fun build() = SettingsComponent(SettingsInteractor(app))
    }
}

class SettingsInteractor(private val app: AppComponent) : BaseInteractor() {
    private val settings: DriverSettings = app.driverSettings()
    private val context = app.context

    /** The item whose choices are shown, or null for the list. */
    var item: Int? = null
        private set
    var onChanged: (() -> Unit)? = null

    fun open(type: Int) {
        when (NotificationTypePaths.notificationTypeName(type)) {
            "FONT" -> Navigation.open(FontDialogRouter(FontDialogComponent.Builder(settings).build()))
            "SOUND" -> Navigation.open(SoundSettingsRouter(SoundSettingsComponent.Builder(context, app.settingsStore()).build()))
            else -> show(type)
        }
    }

    /**
     * Types not named here, such as the server change and profile deletion, get the confirm list.
     */
    fun choices(type: Int): List<String> = when (NotificationTypePaths.notificationTypeName(type)) {
        "NEW_ORDER_NOTIFICATION" -> context.resources.getStringArray(R.array.settings_on_off).toList()
        "THEME" -> context.resources.getStringArray(R.array.settings_themes).toList()
        "LANGUAGE" -> DriverSettings.getLocaleOptions().toList()
        "GEOLOCATION" -> settings.geolocationNames.toList()
        "NAVIGATOR" -> settings.naviItems.map { (it as app.driver.prefs.NaviItem).label }
        "MAP" -> AppConstants.mapNames.toList()
        else -> context.resources.getStringArray(R.array.settings_confirm).toList()
    }

    fun choose(type: Int, index: Int) {
        when (NotificationTypePaths.notificationTypeName(type)) {
            "NEW_ORDER_NOTIFICATION" -> settings.setShowBoxOrder(index == 0)
            "THEME" -> settings.setAutoScreen(index)
            "LANGUAGE" -> settings.setLocaleConfig(DriverSettings.getLocaleOptions()[index])
            "GEOLOCATION" -> settings.setGeolocation(index)
            "NAVIGATOR" -> settings.setNaviVersion(index)
            "MAP" -> settings.setMap(index)
            "CHANGE_SERVER" -> if (index == 0) {
                app.network().getCentralLoginHelper().clearOrganization()
                restart()
            }
            "DELETE_PROFILE" -> if (index == 0) {
                // Both the settings and the login are cleared before restart runs.
                settings.clearPreferences()
                app.preferences().clearLogin()
                restart()
            }
        }
        // Runs after every choice, even one that has just restarted the app.
        show(null)
    }

    fun back(): Boolean {
        // At the list there is nothing to go back to, so back is left to the router.
        if (item == null) return false
        show(null)
        return true
    }

    private fun show(type: Int?) {
        item = type
        // Null before the view is created, so the item still changes but nothing redraws.
        onChanged?.invoke()
    }

    private fun restart() {
        App.app.resetSession()
        // Closes the current activity and those below it in its task before the start flow is
        // launched.
        Navigation.currentActivity()?.finishAffinity()
        ActivityStart.Launcher.start(context)
    }
}
