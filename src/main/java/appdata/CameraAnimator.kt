package appdata

import android.location.Geocoder
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import java.util.Locale

/**
 * Turns a point into an address and hands it to the callback: the device's geocoder's address line
 * where it knows one, else the point's coordinates as its text.
 */
class CameraAnimator private constructor(private val callback: (WS_Address?) -> Unit) {

    fun start(lat: Double, lon: Double) {
        // Geocoder errors or no geocoder fall back to coordinates; this blocks the calling thread.
        val line = runCatching {
            if (Geocoder.isPresent()) Geocoder(App.instance).getFromLocation(lat, lon, 1)?.firstOrNull()?.getAddressLine(0) else null
        }.getOrNull()
        callback(WS_Address().apply {
            // The US locale keeps a dot decimal: 10.5, 20.25 gives "10.50000, 20.25000".
            stringAddressSearch = line ?: String.format(Locale.US, "%.5f, %.5f", lat, lon)
            // Coordinates go longitude first.
            point = WS_Address.Point().apply { coordinates = doubleArrayOf(lon, lat) }
        })
    }

    companion object {
        @JvmStatic
        fun create(callback: (WS_Address?) -> Unit) = CameraAnimator(callback)
    }
}
