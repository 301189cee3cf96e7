package rib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A RIB's view: Navigation creates it when its router is shown and destroys it when the router
 * goes; its scope lives as long. The companion collects a flow into a view while it lives.
 */
interface CoroutineLauncher {
    val scope: CoroutineScope

    fun onCreate()

    fun onDestroy()

    companion object {
        @JvmStatic
        fun <T> launch(view: CoroutineLauncher, flow: Flow<T>, block: (T) -> Unit) {
            // launchIn ties collection to the view's scope, so cancelling it in onDestroy stops
            // block; block runs on that scope's dispatcher.
            flow.onEach { block(it) }.launchIn(view.scope)
        }
    }
}
