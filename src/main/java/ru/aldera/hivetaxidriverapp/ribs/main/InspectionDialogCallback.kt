/*
 * Used as a plain function: each call opens the camera photo screen built for carId and runs init
 * on it.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoComponent
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoInteractor
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoRouter

/**
 * The inspection dialog's positive button: opens the car's inspection photos.
 */
class InspectionDialogCallback(private val router: MainRouter, private val carId: Long) : () -> Unit {
    override fun invoke() {
        // The lambda's argument is cast to CameraPhotoInteractor, so the built component must
        // supply that type.
        Navigation.open(CameraPhotoRouter(CameraPhotoComponent.Builder().carId(carId).build())) {
            (it as CameraPhotoInteractor).init()
        }
    }
}
