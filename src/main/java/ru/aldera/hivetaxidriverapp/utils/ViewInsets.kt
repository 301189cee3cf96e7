package ru.aldera.hivetaxidriverapp.utils

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Asks for the window insets again once a view is shown, so it lays out under the system bars.
 */
fun View.attach() = ViewCompat.requestApplyInsets(this)
