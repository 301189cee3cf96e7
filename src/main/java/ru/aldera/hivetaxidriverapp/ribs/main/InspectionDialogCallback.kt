package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoComponent
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoRouter

/**
 * The inspection dialog's positive button: opens the car's inspection photos.
 */
class InspectionDialogCallback(private val router: MainRouter, private val carId: Long) : () -> Unit {
    override fun invoke() {
        val camera = CameraPhotoRouter(CameraPhotoComponent.Builder().carId(carId).build())
        camera.interactor().attachRouter(camera)
        camera.interactor().init()
        Navigation.push(camera, true)
    }
}
