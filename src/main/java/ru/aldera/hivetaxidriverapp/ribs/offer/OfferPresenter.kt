/*
 * The offer view reads the interactor through flows and calls back on clicks and when its view and
 * map are ready. onViewCreated fills offerState, and onMapLoaded leads to routeInfo.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import app.driver.prefs.OrderInfo
import kotlinx.coroutines.flow.Flow
import map.CameraPosition

/**
 * What the offer screen asks of its interactor.
 */
interface OfferPresenter {
    fun onAcceptClick()

    fun onSecondaryAcceptClick()

    fun onDeclineClick()

    fun isAutoOffer(): Boolean

    fun isReturnTrip(): Boolean

    fun order(): Flow<OrderInfo?>

    fun offerState(): Flow<OfferState?>

    fun routeInfoVisible(): Flow<Boolean>

    fun mapData(): MapData?

    suspend fun awaitMapData(): MapData

    fun mapType(): String

    fun mapKey(): String?

    fun cameraPosition(): CameraPosition?

    fun onViewCreated()

    fun onMapLoaded()

    fun routeInfo(): Flow<OfferRouteInfo?>
}
