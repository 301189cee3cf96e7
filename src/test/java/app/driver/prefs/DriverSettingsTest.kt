/*
 * Checks DriverSettings on a Robolectric application. It covers the screen-theme choice and the
 * style it maps to, and the filter over installed packages. It also covers the navigator fallback
 * when the chosen app is missing, and that radar templates read through one DriverSettings object
 * match those read through another.
 */
package app.driver.prefs

import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class DriverSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun themeFollowsTheScreenItemUnlessAutomatic() {
        val settings = DriverSettings(app)
        assertEquals(0, settings.screenTheme)
        // setAutoScreen(2) sets the screen theme and selects the dark style; a later
        // setThemeItem(1) switches the style to light.
        settings.setAutoScreen(2)
        assertEquals(2, settings.screenTheme)
        assertEquals(R.style.AppTheme_Dark, settings.themeItem)
        settings.setThemeItem(1)
        assertEquals(R.style.AppTheme_Light, settings.themeItem)
    }

    @Test
    fun installedPackagesAndNavigatorFallback() {
        // Robolectric's package manager now reports this maps package, so of the two names asked
        // about only it comes back.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.maps" })
        val settings = DriverSettings(app)
        assertEquals(setOf("com.google.android.apps.maps"),
            settings.getInstalledPackages(listOf("com.google.android.apps.maps", "com.other.app")))
        // OsmAnd is chosen by default but not installed: the first navigator stands in.
        assertEquals(2, settings.naviVersion)
        assertEquals(0, settings.naviItem.index)
        // Navigator 1 resolves to the installed maps package, so naviItem is available and carries
        // its label.
        settings.setNaviVersion(1)
        assertTrue(settings.naviItem.available)
        assertEquals("Google Maps", settings.naviItem.label)
    }

    @Test
    fun radarTemplatesAreSavedAndReadBack() {
        // Two separate DriverSettings objects must give the same three templates in the same
        // order. The entry at index 1 must have the cashless payment type and a limit of 250.
        val first = DriverSettings(app).radarModel.templates.toList()
        assertEquals(3, first.size)
        val again = DriverSettings(app).radarModel.templates.toList()
        assertEquals(first.map { it.id }, again.map { it.id })
        assertEquals("cashless", again[1].paymentType)
        assertEquals(250, again[1].limit)
    }
}
