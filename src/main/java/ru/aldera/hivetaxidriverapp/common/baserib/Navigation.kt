package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import rib.CoroutineLauncher
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import util.guard.BaseInteractor
import java.lang.ref.WeakReference

/**
 * The app's one stack of routers, each found by its tag. Screen routers get their view in the
 * attached container, in stack order; headless routers (no screen) stay on the stack without one.
 * It also tracks the current activity, as the App's activity lifecycle callbacks.
 */
object Navigation : Application.ActivityLifecycleCallbacks {

    /**
     * Bottom to top: the last entry is the top. Views are added from here, so calls belong on the
     * main thread.
     */
    private val routers = mutableListOf<Router<*, *>>()
    private var container: ViewGroup? = null
    /**
     * Weak, so this singleton does not keep a finished activity alive.
     */
    private var activity: WeakReference<AppCompatActivity>? = null

    @JvmStatic
    fun push(router: Router<*, *>, animate: Boolean) {
        routers.add(router)
        // Without a container the router is only stacked; attachContainer shows its view later.
        container?.let { showView(router, it) }
    }

    /**
     * Opens a screen: its interactor gets the router, init runs on the interactor, then it is
     * pushed.
     */
    @JvmStatic
    fun open(router: Router<*, *>, init: (Any?) -> Unit = {}) {
        (router.interactor() as BaseInteractor).attachRouter(router)
        // init sees the interactor after attachRouter, but before the router is stacked or its
        // view exists.
        init(router.interactor())
        push(router, true)
    }

    /** Replaces every screen on the stack with this one; headless routers stay. */
    @JvmStatic
    fun setRoot(router: Router<*, *>) {
        // filter copies first, so detach can remove from routers during the loop.
        routers.filter { it.isScreen }.forEach { detach(it) }
        push(router, false)
    }

    /** False when the router was not on the stack. */
    @JvmStatic
    @JvmOverloads
    fun detach(router: Router<*, *>, animate: Boolean = true): Boolean {
        // The view goes and onDetach runs only for a router that was stacked, so a second detach
        // does nothing.
        if (!routers.remove(router)) return false
        hideView(router)
        router.onDetach()
        return true
    }

    @JvmStatic
    fun remove(tag: String) {
        find(tag)?.let { detach(it) }
    }

    @JvmStatic
    fun find(tag: String): Router<*, *>? = routers.lastOrNull { it.tag == tag }

    @JvmStatic
    fun contains(tag: String): Boolean = find(tag) != null

    /** Detaches the screens above the topmost router with this tag. */
    @JvmStatic
    fun backTo(tag: String) {
        // An unknown tag does nothing.
        val target = find(tag) ?: return
        // Headless routers above the target stay. indexOf uses the first equal entry, so a router
        // stacked twice counts at its lower place.
        routers.filter { it.isScreen && routers.indexOf(it) > routers.indexOf(target) }.forEach { detach(it) }
    }

    /**
     * Back on the top screen: it handles it itself, or it is detached unless it is the only
     * screen. False when nothing was done, so the activity handles back.
     */
    @JvmStatic
    fun back(): Boolean {
        val screens = routers.filter { it.isScreen }
        val top = screens.lastOrNull() ?: return false
        if (top.handleBack()) return true
        // The last screen stays; false lets the activity handle back.
        if (screens.size == 1) return false
        detach(top)
        return true
    }

    /** Detaches every screen; headless routers stay. */
    @JvmStatic
    fun clear() {
        routers.filter { it.isScreen }.forEach { detach(it) }
    }

    @JvmStatic
    fun attachContainer(container: ViewGroup) {
        // The old container's views are removed first, since addView throws for a view that still
        // has a parent.
        detachContainer()
        this.container = container
        // Stack order: the top router's view is added last, drawing over the others. Headless
        // routers return no view and are skipped.
        routers.forEach { showView(it, container) }
    }

    @JvmStatic
    fun detachContainer() {
        routers.forEach { hideView(it) }
        container = null
    }

    @JvmStatic
    fun appContext(): Context = App.instance

    @JvmStatic
    fun currentActivity(): AppCompatActivity? = activity?.get()

    private fun showView(router: Router<*, *>, container: ViewGroup) {
        (router.createView(container) as? View)?.let {
            // Set before onCreate and restoreState, so both can reach router.view. restoreState
            // gets what hideView saved, or null on a first show.
            router.view = it
            container.addView(it)
            (it as? CoroutineLauncher)?.onCreate()
            (it as? BaseFrameLayout<*, *>)?.restoreState(router.savedState)
        }
    }

    private fun hideView(router: Router<*, *>) {
        router.view?.let {
            // Saved before removal and onDestroy, while the view still holds its state. A view
            // that is not a BaseFrameLayout stores null.
            router.savedState = (it as? BaseFrameLayout<*, *>)?.saveState()
            (it.parent as? ViewGroup)?.removeView(it)
            (it as? CoroutineLauncher)?.onDestroy()
        }
        router.view = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)

    override fun onActivityStarted(activity: Activity) = Unit

    /**
     * Tracked on create and on every resume, so the last resumed AppCompatActivity is current.
     */
    override fun onActivityResumed(activity: Activity) = track(activity)

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the tracked activity is the one destroyed, so a newer resumed activity
        // stays current.
        if (this.activity?.get() === activity) this.activity = null
    }

    private fun track(activity: Activity) {
        // Other activities are not tracked, and the previous one stays current.
        if (activity is AppCompatActivity) this.activity = WeakReference(activity)
    }
}
