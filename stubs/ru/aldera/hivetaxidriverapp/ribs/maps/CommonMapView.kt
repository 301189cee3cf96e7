// Stand-in for the map view over the OSM, Yandex and Google map SDKs (a map renderer): the members
// the app calls. It keeps the route lines, markers, driver position and camera it is given and
// draws them as plain lines and dots on a flat background, fitted to the view; there are no tiles
// behind it.
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import map.RouteMarker
import map.RoutePolyline
import map.CameraPosition

class CommonMapView private constructor(context: Context, val type: String, private val listener: MapReadyListener?) : View(context) {

    interface MapReadyListener {
        fun onMapReady()
    }

    class MapViewBuilder(private val type: String) {
        private var listener: MapReadyListener? = null
        private var camera: CameraPosition? = null
        var mapKey: String? = null
            private set
        var gestures = true
            private set

        fun setMapKey(key: String?) = apply { mapKey = key }

        fun enableYandexMode() = this

        fun setCameraPosition(position: CameraPosition) = apply { camera = position }

        fun setOnMapReadyListener(listener: MapReadyListener) = apply { this.listener = listener }

        fun disableGestures() = apply { gestures = false }

        /** Lines and markers are always drawn here. */
        fun enableRoute() = this

        fun enableMarkers() = this

        fun build(context: Context) = CommonMapView(context, type, listener).also { it.camera = camera }
    }

    val polylines = mutableListOf<RoutePolyline>()
    var markers: List<RouteMarker> = emptyList()
        private set
    var driverPosition: LatLng? = null
        private set
    var camera: CameraPosition? = null
        private set
    private var fitted = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f }

    init {
        setBackgroundColor(Color.rgb(232, 234, 237))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { listener?.onMapReady() }
    }

    /** Keeps a copy of the line's points, as a map SDK does: the caller may reuse its list. */
    fun addPolyline(polyline: RoutePolyline) {
        polylines.add(polyline.copy(points = polyline.points.toList()))
        invalidate()
    }

    fun setMarkers(markers: List<RouteMarker>) {
        this.markers = markers
        invalidate()
    }

    fun showDriverPosition(position: LatLng) {
        driverPosition = position
        invalidate()
    }

    fun moveCamera(position: CameraPosition) {
        camera = position
        invalidate()
    }

    fun refresh() = invalidate()

    /** The drawing is fitted to every line, marker and the driver. */
    fun zoomToRoute() {
        fitted = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val points = polylines.flatMap { it.points } + markers.map { it.position } + listOfNotNull(driverPosition)
        if (!fitted || points.isEmpty()) return
        val south = points.minOf { it.latitude }
        val north = points.maxOf { it.latitude }
        val west = points.minOf { it.longitude }
        val east = points.maxOf { it.longitude }
        val x = { p: LatLng -> (width * 0.1f + width * 0.8f * ((p.longitude - west) / (east - west).coerceAtLeast(1e-9))).toFloat() }
        val y = { p: LatLng -> (height * 0.9f - height * 0.8f * ((p.latitude - south) / (north - south).coerceAtLeast(1e-9))).toFloat() }
        polylines.forEach { line ->
            paint.color = ContextCompat.getColor(context, line.colorResId)
            line.points.zipWithNext { a, b -> canvas.drawLine(x(a), y(a), x(b), y(b), paint) }
        }
        paint.color = Color.rgb(198, 40, 40)
        markers.forEach { canvas.drawCircle(x(it.position), y(it.position), 12f, paint) }
        paint.color = Color.rgb(21, 101, 192)
        driverPosition?.let { canvas.drawCircle(x(it), y(it), 14f, paint) }
    }
}
