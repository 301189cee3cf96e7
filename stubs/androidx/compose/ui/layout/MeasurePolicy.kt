// Stand-in for Jetpack Compose's MeasurePolicy (GUIDE.md decision 4): a parameter type only.
package androidx.compose.ui.layout

interface MeasurePolicy
