package orders

import com.google.android.gms.maps.model.LatLng
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * One stop of an order's route: its address text and its position, when known.
 */
class RoutePoint(private val address: WS_Address?) {
    fun getAddress(): String? = address?.stringAddressSearch

    fun getLocation(): LatLng? = address?.point?.coordinates?.let { LatLng(it[1], it[0]) }
}
