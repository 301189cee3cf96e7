/*
 * Builds its rows from the stop list flow the presenter exposes. On each emission, all rows are
 * cleared and rebuilt in package name order. Each row is labelled with the app's display label.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.stoplist.AppSettingsOpener
import app.stoplist.StopListRibInterface
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import uz.onlinetaxi.driver.R

/**
 * Lists the blocked apps that are installed; a row opens that app's system settings to remove
 * it. Refresh checks again, exit leaves.
 */
class StopListView(interactor: StopListRibInterface, context: Context) :
    BaseFrameLayout<Unit?, StopListRibInterface>(null, interactor, context) {

    override fun onCreate() {
        super.onCreate()
        LayoutInflater.from(context).inflate(R.layout.stop_list, this, true)
        findViewById<TextView>(R.id.stop_list_refresh).setOnClickListener { presenter.refreshStopList() }
        findViewById<TextView>(R.id.stop_list_exit).setOnClickListener { presenter.exitStopList() }
        val rows = findViewById<LinearLayout>(R.id.stop_list_apps)
        // Clearing first keeps rows from piling up when the list is emitted again. A null list
        // leaves the screen with no rows.
        observe(presenter.observeStopList()) { apps ->
            rows.removeAllViews()
            apps?.sorted()?.forEach { packageName ->
                val row = LayoutInflater.from(context).inflate(R.layout.stop_list_row, rows, false) as TextView
                row.text = label(packageName)
                row.setOnClickListener(AppSettingsOpener(packageName, this))
                rows.addView(row)
            }
        }
    }

    /**
     * Falls back to the raw package name when the package manager no longer knows the package, for
     * example one removed since the list was made.
     */
    private fun label(packageName: String): CharSequence = try {
        context.packageManager.run { getApplicationLabel(getApplicationInfo(packageName, 0)) }
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }
}
