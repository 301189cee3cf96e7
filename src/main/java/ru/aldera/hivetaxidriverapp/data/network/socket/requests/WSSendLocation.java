/*
 * Reports the device position to the server as a GeoJSON Point in a "Location.update" request,
 * then posts BusUPDWSSendLocation right after sending, without waiting for a reply. There is no
 * handle() override, so a reply gets only the inherited WSMessage handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUPDWSSendLocation;

public final class WSSendLocation extends WSMessage {
    
    public static void request(double lat, double lon) {
        // A latitude of exactly 0.0 sends nothing and posts no event; any other value, even with
        // longitude 0, goes through.
        if (lat == 0) return;
        AppSocket.of(App.instance).sendRequest(new Request(lat, lon));
        App.instance.getComponent().hiveBus().post(new BusUPDWSSendLocation());
    }

    private static final class Request extends WSRequest {
    
        private Request(double lat, double lon) {
            super("Location.update");
            params = new ParamsSendLocation(lat, lon);
        }

        @Override
        public Class getHandlerClass() {
            return WSSendLocation.class;
        }
    
        private static final class ParamsSendLocation extends Params {
        
            @SerializedName("type")
            final String type;
            
            /**
             * Fixed at length two and filled in the constructor; e.g. lat 55.75, lon 37.62 give
             * {"type":"Point","coordinates":[37.62,55.75]}.
             */
            @SerializedName("coordinates")
            final double[] coordinates = new double[2];
        
            // Point coordinates are sent longitude first
            private ParamsSendLocation(double lat, double lon) {
                type = "Point";
                coordinates[0] = lon;
                coordinates[1] = lat;
            }
        }
    }
}
