package ru.aldera.hivetaxidriverapp.data.network.socket.models;

/**
 * A position as latitude and longitude.
 */
public class GpsPosition {
    /**
     * Latitude first here, unlike WS_Address's [longitude, latitude].
     */
    public final double lat;
    public final double lon;

    public GpsPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
