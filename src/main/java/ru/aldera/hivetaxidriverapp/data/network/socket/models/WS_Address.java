package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import java.io.Serializable;

/**
 * An address as the server sends it: its text and its point, [longitude, latitude].
 */
public class WS_Address implements Serializable {
    public String stringAddressSearch;
    public Point point;

    /** A GeoJSON point. */
    public static class Point implements Serializable {
        public String type = "Point";
        /**
         * coordinates[0] is longitude and coordinates[1] is latitude.
         */
        public double[] coordinates;
    }
}
