/*
 * Asks the server for the known addresses nearest a point and turns the reply into a bus event.
 * request() builds the call, sends it and returns the id the socket gave it. The reply with that
 * id is read into this class, and handle() posts the list tagged with the same id, so a caller can
 * pick its own answer out of several lookups in flight.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest;

/**
 * Reply handler for "Address.findNearest": the known addresses nearest first, for the request id
 * that request() returned.
 */
public final class WSAddressFindNearest extends WSMessage {

    /**
     * The returned id is read from what sendRequest hands back. Comparing it with the posted
     * event's id lets a caller drop stale answers, e.g. when a newer lookup went out after this
     * one.
     */
    public static int request(double lat, double lon) {
        return AppSocket.of(App.instance).sendRequest(new Request(lat, lon)).id;
    }

    @SerializedName("result")
    List<WS_Address> result;

    @Override
    public void handle() {
        super.handle();
        // The id from the reply frame goes out with the list, so the event can be matched to the
        // id that request() returned.
        App.instance.getComponent().hiveBus().post(new BusAddressFindNearest(id, result));
    }

    private static final class Request extends WSRequest {

        private Request(double lat, double lon) {
            super("Address.findNearest");
            params = new ParamsPosition(lat, lon);
        }

        @Override
        public Class getHandlerClass() { return WSAddressFindNearest.class; }

        private static final class ParamsPosition extends Params {
            final double lat;
            final double lon;

            private ParamsPosition(double lat, double lon) {
                this.lat = lat;
                this.lon = lon;
            }
        }
    }
}
