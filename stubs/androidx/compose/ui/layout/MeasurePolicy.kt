// Stand-in for Jetpack Compose's MeasurePolicy: a parameter type only.
package androidx.compose.ui.layout

/**
 * Empty here; Compose's MeasurePolicy declares measure.
 */
interface MeasurePolicy
