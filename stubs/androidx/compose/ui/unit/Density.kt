// Stand-in for Jetpack Compose's Density and LayoutDirection: parameter types.
package androidx.compose.ui.unit

/**
 * Empty here; Compose's declares density and fontScale.
 */
interface Density

enum class LayoutDirection { Ltr, Rtl }
