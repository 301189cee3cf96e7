/*
 * Screen for the car's inspection photo, whose buttons depend on the camera permission state held
 * by CameraPhotoInteractor. The component's Builder passes the car id into the interactor. The
 * router builds a PlainScreen from the interactor's state and sets onChanged, so each
 * updatePermissionState call refreshes the screen. Before any refusal it offers both taking a
 * photo and asking for the permission. After a refusal it explains it, and offers asking again
 * only when that is still allowed.
 */
package ru.aldera.hivetaxidriverapp.ribs.camera

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.ViewGroup
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The car's inspection photos: the camera permission's state, asking for it, and taking a photo.
 */
class CameraPhotoRouter(component: CameraPhotoComponent) : Router<CameraPhotoInteractor, CameraPhotoComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.camera_title, interactor().carId))
        val canRequestAgain = interactor().canRequestAgain
        // Null means no refusal has been recorded, so both the capture intent and the permission
        // request are offered.
        if (canRequestAgain == null) {
            button(context.getString(R.string.camera_take_photo)) {
                Navigation.currentActivity()?.startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            }
            button(context.getString(R.string.camera_allow)) {
                Navigation.currentActivity()?.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
        } else {
            line(context.getString(if (canRequestAgain) R.string.camera_denied else R.string.camera_denied_forever))
            if (canRequestAgain) button(context.getString(R.string.camera_allow)) {
                Navigation.currentActivity()?.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
        }
        button(context.getString(R.string.close)) { close() }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }

    companion object {
        /**
         * Request code passed with both camera permission requests.
         */
        const val REQUEST_CAMERA = 77
    }
}

class CameraPhotoComponent(private val interactor: CameraPhotoInteractor) : RibComponent<CameraPhotoInteractor> {
    override fun interactor() = interactor

    class Builder {
        /**
         * The car id stays -1 when the builder is not given one.
         */
        private var carId = -1L

        fun carId(carId: Long) = apply { this.carId = carId }

        fun build() = CameraPhotoComponent(CameraPhotoInteractor(carId))
    }
}

class CameraPhotoInteractor(val carId: Long) : BaseInteractor() {
    /** Null until the camera was refused; then whether it may be asked for again. */
    var canRequestAgain: Boolean? = null
        private set
    var onChanged: (() -> Unit)? = null

    fun init() = Unit

    fun updatePermissionState(rationale: Boolean?, canRequestAgain: Boolean) {
        // Either flag being true allows asking again. After the first call the value is never
        // null, so the screen leaves its first layout. Example: rationale null and canRequestAgain
        // false give false, which shows the denied-forever text.
        this.canRequestAgain = canRequestAgain || rationale == true
        onChanged?.invoke()
    }
}
