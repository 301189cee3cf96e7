// Stand-in for Jetpack Compose's StabilityInferred annotation (GUIDE.md decision 4).
package androidx.compose.runtime.internal

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class StabilityInferred(val parameters: Int)
