/*
 * Asks the server for a route through a list of positions and posts the legs it returns. request()
 * wraps the list in the call's params and sends it without keeping the id. So the posted event
 * carries no request id, and a subscriber sees every route reply alike. The reply's result is read
 * into Leg objects and passed on as it is.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition;
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute;

/**
 * Reply handler for "Address.getRoute": one leg from each position to the next, its points as
 * [longitude, latitude].
 */
public final class WSAddressGetRoute extends WSMessage {

    public static void request(ArrayList<GpsPosition> points) {
        AppSocket.of(App.instance).sendRequest(new Request(points));
    }

    @SerializedName("result")
    List<Leg> result;

    public static final class Leg {
        public List<List<Double>> points;
        /** Its length in metres and its driving time in seconds. */
        public double distance;
        public long duration;
    }

    @Override
    public void handle() {
        super.handle();
        // Posted whether or not the reply had an error; result stays null when the reply has no
        // result field, and a subscriber gets that null.
        App.instance.getComponent().hiveBus().post(new BusResultWSAddressGetRoute(result));
    }

    private static final class Request extends WSRequest {

        private Request(ArrayList<GpsPosition> points) {
            super("Address.getRoute");
            params = new ParamsPoints(points);
        }

        @Override
        public Class getHandlerClass() { return WSAddressGetRoute.class; }

        private static final class ParamsPoints extends Params {
            /**
             * Holds the caller's list itself, not a copy.
             */
            final List<GpsPosition> points;

            private ParamsPoints(List<GpsPosition> points) {
                this.points = points;
            }
        }
    }
}
