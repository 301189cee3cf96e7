package orders;

import com.google.android.gms.maps.model.LatLng;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * One stop of an order's route: its address, a place name when it has one, and its position.
 */
public final class RoutePoint {
    public final WS_Address addressPoint;
    public final String name;

    public RoutePoint(WS_Address addressPoint, String name) {
        this.addressPoint = addressPoint;
        this.name = name;
    }

    public String getAddress() {
        // Null without an address.
        return addressPoint == null ? null : addressPoint.stringAddressSearch;
    }

    public LatLng getLocation() {
        // Any missing level gives null instead of throwing.
        if (addressPoint == null || addressPoint.point == null || addressPoint.point.coordinates == null) return null;
        // Coordinates are stored longitude first, so index 1 is the latitude.
        return new LatLng(addressPoint.point.coordinates[1], addressPoint.point.coordinates[0]);
    }
}
