/*
 * Hosts the main screen and forwards each lifecycle step to MainInteractor, which is reached
 * through the router built in onCreate. Result launchers registered with the activity send
 * permission and settings outcomes back to the interactor. onCreate must run first, since every
 * interactor call goes through the lateinit router. Notification intents arrive with the launching
 * intent, or through onNewIntent when start() brings the running instance to the front. The theme
 * read at creation is kept, so onResume can recreate the activity when the setting changes.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.main.CheckStopListContinuation
import app.main.MainInteractor
import kotlinx.coroutines.launch
import notification.NotificationIntent
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import uz.onlinetaxi.driver.R

/**
 * The main screen: it builds the main component and router, hands its lifecycle, intents and
 * permission results to MainInteractor, and hosts the screens (home first) in its container.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var router: MainRouter
    /**
     * The theme resource applied in onCreate; onResume compares the current setting with it.
     */
    private var appliedTheme = 0
    private val interactor: MainInteractor get() = router.interactor()

    /**
     * Returning from the settings screen rechecks location permission, just as a direct permission
     * answer does; the result code itself is ignored.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLocationPermission() }

    /**
     * The notification permission answer needs no follow-up, so its callback is empty.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onLocationPermission() }

    /**
     * Passes the raw result code on, and the interactor decides what it means.
     */
    val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            interactor.onOverlayPermissionResult(it.resultCode)
        }

    /**
     * With location permission the driver service starts; otherwise the interactor shows the
     * permissions dialog.
     */
    private fun onLocationPermission() {
        if (App.getComponent().locationProvider().hasPermissions()) interactor.startDriverService()
        else interactor.showPermissionsDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val settings = App.getComponent().driverSettings()
        appliedTheme = settings.themeItem
        // setTheme has to come before super.onCreate and setContentView, or the inflated views
        // keep the manifest theme.
        setTheme(appliedTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router = MainRouter(App.getComponent().builder.build())
        // The interactor gets its router before init() runs.
        interactor.attachRouter(router)
        interactor.init()
        interactor.showHomeScreen()
        // The plan the fleet told before this screen was made, for the screens that show it.
        App.getComponent().preferences().activePlan?.let { App.getComponent().hiveBus().post(it) }
        interactor.initPushAndAnalytics()
        // True only on a fresh start, and false when Android restores the activity from saved
        // state.
        interactor.setupMainScreen(savedInstanceState == null)
        interactor.handleNotificationIntent(NotificationIntent(intent))
        // When a stop list id is stored, CheckStopListContinuation runs with it in the
        // interactor's coroutine scope rather than inside onCreate.
        App.getComponent().preferences().stopListId?.let {
            interactor.scope().launch { CheckStopListContinuation(interactor, it).run() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reached when start() finds this activity on top; the new intent's notification is
        // handled just as in onCreate.
        interactor.handleNotificationIntent(NotificationIntent(intent))
    }

    override fun onResume() {
        super.onResume()
        interactor.setStateActive()
        interactor.sendActivityLocation()
        // The automatic theme may have just been corrected: the screen shows it at once.
        if (App.getComponent().driverSettings().themeItem != appliedTheme) return recreate()
        // Skipped when the theme changed, because the recreated activity resumes again and reaches
        // this call then.
        interactor.startServiceIfNeeded()
    }

    override fun onPause() {
        interactor.sendBackgroundLocation()
        super.onPause()
    }

    @Deprecated("Back goes to the screens first")
    override fun onBackPressed() {
        // Navigation handles back first; only when it returns false does the default back run,
        // which finishes the activity.
        if (!Navigation.back()) super.onBackPressed()
    }

    @Deprecated("The update flow answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only answers from the in-app update flow are handled; other request codes stop after the
        // super call.
        if (requestCode != UpdateManager.REQUEST_CODE) return
        interactor.onResolutionResult(resultCode)
        // getInstance() may be null, and then only the interactor hears the result.
        UpdateManager.getInstance()?.onUpdateFlowEnded()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CameraPhotoRouter.REQUEST_CAMERA && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            // After a refusal, the rationale flag tells the interactor whether Android will still
            // ask again (true) or the user chose not to be asked (false).
            interactor.updateCameraPermissionState(shouldShowRequestPermissionRationale(permissions[0]))
        }
    }

    override fun onDestroy() {
        interactor.openOrderFinish()
        interactor.clearNavigationState()
        interactor.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Copies the given intent's extras and action onto an explicit intent for this activity,
         * and a null intent starts it bare. NEW_TASK lets a non-activity context start it.
         * CLEAR_TOP with SINGLE_TOP reuses a running instance, which then gets onNewIntent instead
         * of onCreate.
         */
        fun start(context: Context, intent: Intent?) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                intent?.extras?.let { putExtras(it) }
                action = intent?.action
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }
}
