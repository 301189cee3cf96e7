// Stand-in for Jetpack Compose's Composer: the members the app
// calls, plus apply, through which Updater sets a value on the current node.
package androidx.compose.runtime

interface Composer {
    fun startReplaceableGroup(key: Int)
    fun <T> consume(key: CompositionLocal<T>): T
    fun enableReusing()
    fun <V, T> apply(value: V, block: T.(V) -> Unit)
}

/**
 * Unlike Compose's, this carries no default value.
 */
class CompositionLocal<T>
