// Stand-in for Jetpack Compose's ComposeUiNode: the node properties and the
// setters its Companion hands to Updater.
package androidx.compose.ui.node

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface ComposeUiNode {
    var measurePolicy: MeasurePolicy
    var density: Density
    var layoutDirection: LayoutDirection
    var viewConfiguration: ViewConfiguration

    /**
     * Compose's companion also holds Constructor and SetModifier, which this stub leaves out.
     */
    companion object {
        val SetMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = { measurePolicy = it }
        val SetDensity: ComposeUiNode.(Density) -> Unit = { density = it }
        val SetLayoutDirection: ComposeUiNode.(LayoutDirection) -> Unit = { layoutDirection = it }
        val SetViewConfiguration: ComposeUiNode.(ViewConfiguration) -> Unit = { viewConfiguration = it }
    }
}
