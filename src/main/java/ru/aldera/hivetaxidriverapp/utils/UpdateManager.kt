package ru.aldera.hivetaxidriverapp.utils

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.aldera.hivetaxidriverapp.App
import java.lang.ref.WeakReference

/**
 * In-app update through Google Play: immediate (forced) or flexible. A flexible update that has
 * downloaded is reported to the state listener, which may continueUpdate() to install it; the
 * result listener hears when an update flow ended. A check that finds no update available clears
 * the forced update. One instance at a time: state 1 once it is released.
 */
class UpdateManager(activity: Activity) : DefaultLifecycleObserver {

    interface OnDownloadedListener {
        fun onDownloaded(it: UpdateManager)
    }

    interface OnCompleteListener {
        fun onComplete()
    }

    /**
     * The application context keeps the manager from holding the activity alive.
     */
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
    private var stateListener: OnDownloadedListener? = null
    private var resultListener: OnCompleteListener? = null
    /**
     * Only DOWNLOADED is passed on; every other install state is ignored.
     */
    private val installListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) stateListener?.onDownloaded(this)
    }

    var state = 0
        private set
    var immediate = false
    /**
     * Held weakly so the activity can be collected. Once it is cleared, no new update flow starts.
     */
    var activityRef: WeakReference<Activity>? = WeakReference(activity)

    fun setup() {
        // Becomes the instance getInstance returns, replacing any earlier one.
        instance = this
        appUpdateManager.registerListener(installListener)
    }

    fun setStateListener(listener: OnDownloadedListener) {
        stateListener = listener
    }

    fun setResultListener(listener: OnCompleteListener) {
        resultListener = listener
    }

    fun checkForUpdate() {
        // The current value of immediate picks the update type for this check.
        val type = if (immediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            val activity = activityRef?.get()
            // Checked first, so an update already downloaded is reported instead of its flow
            // starting again.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                stateListener?.onDownloaded(this)
            } else if (activity != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(type)) {
                // The result returns to the activity under REQUEST_CODE, which then calls
                // onUpdateFlowEnded.
                appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), REQUEST_CODE)
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                // Only a definite "not available" clears the forced flag. Other states, such as an
                // update in progress, leave it set.
                App.getComponent().preferences().forceUpdate = false
            }
        }
    }

    /** The update flow that checkForUpdate started has ended, as its activity result tells. */
    fun onUpdateFlowEnded() {
        resultListener?.onComplete()
    }

    fun continueUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun release() {
        appUpdateManager.unregisterListener(installListener)
        activityRef?.clear()
        // state is 0 until release and 1 after.
        state = 1
        // Clears the shared instance only while it is still this one, so releasing an old manager
        // keeps a newer one.
        if (instance === this) instance = null
    }

    override fun onResume(owner: LifecycleOwner) {
        // An immediate update left unfinished is resumed.
        if (immediate) checkForUpdate()
    }

    companion object {
        const val REQUEST_CODE = 4242
        private var instance: UpdateManager? = null

        @JvmStatic
        fun getInstance(): UpdateManager? = instance
    }
}
