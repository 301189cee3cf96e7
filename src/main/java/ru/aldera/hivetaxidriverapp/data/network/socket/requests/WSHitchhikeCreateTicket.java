/*
 * Sends a ride offer and reports whether the server took it. request() packs all eight values into
 * one ParamsTicket, and Request only stores that object under the call's method name. The reply
 * posts its error as it came, so a null error means the ticket was accepted. Anything else carries
 * the server's code and message.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import java.util.List;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusHitchhikeCreateTicket;

/**
 * Reply handler for "Hitchhike.createTicket": a ride offered on the way from origin to destination
 * at a date and time, in one of the driver's cars, for a price; what it takes (passenger, cargo,
 * package) and a comment are optional.
 */
public final class WSHitchhikeCreateTicket extends WSMessage {

    public static void request(WS_Address origin, WS_Address destination, String date, String time, String car,
                               long cost, List<String> tags, String comment) {
        AppSocket.of(App.instance).sendRequest(new Request(new ParamsTicket(origin, destination, date, time, car, cost, tags, comment)));
    }

    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().hiveBus().post(new BusHitchhikeCreateTicket(error));
    }

    private static final class Request extends WSRequest {

        private Request(ParamsTicket params) {
            super("Hitchhike.createTicket");
            // "this." is needed because the constructor parameter hides the inherited field;
            // without it the parameter would be assigned to itself and the request's params would
            // stay null.
            this.params = params;
        }

        @Override
        public Class getHandlerClass() { return WSHitchhikeCreateTicket.class; }
    }

    /**
     * Names WSRequest.Params in full because this class sits outside Request, where the short
     * inherited name Params is not in scope.
     */
    private static final class ParamsTicket extends WSRequest.Params {
        final WS_Address origin;
        final WS_Address destination;
        final String date;
        final String time;
        final String car;
        final long cost;
        final List<String> tags;
        final String comment;

        private ParamsTicket(WS_Address origin, WS_Address destination, String date, String time, String car,
                             long cost, List<String> tags, String comment) {
            this.origin = origin;
            this.destination = destination;
            this.date = date;
            this.time = time;
            this.car = car;
            this.cost = cost;
            this.tags = tags;
            this.comment = comment;
        }
    }
}
