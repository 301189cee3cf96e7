// Stand-in for Jetpack Compose's composition locals: LocalDensity, and the
// ViewConfiguration parameter type.
package androidx.compose.ui.platform

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.unit.Density

val LocalDensity = CompositionLocal<Density>()

/**
 * Empty here; Compose's declares timeouts and touch slop.
 */
interface ViewConfiguration
