/*
 * Replaces an order's route on the server and reports the outcome. request() sends the order id
 * together with the new list of addresses. handle() always posts the reply's error, which is null
 * on success, so a subscriber tells success from refusal by that alone. No order data is read from
 * the reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute;

/**
 * Reply handler for "Order.editRoute": the order's route replaced, or the server's error.
 */
public final class WSOrderEditRoute extends WSMessage {

    public static void request(long orderId, List<WS_Address> route) {
        AppSocket.of(App.instance).sendRequest(new Request(orderId, route));
    }

    @Override
    public void handle() {
        super.handle();
        // Posted after WSMessage.handle() has logged any error, with the error object passed on as
        // it is.
        App.instance.getComponent().hiveBus().post(new BusOrderEditRoute(error));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId, List<WS_Address> route) {
            super("Order.editRoute");
            params = new ParamsEditRoute(orderId, route);
        }

        @Override
        public Class getHandlerClass() { return WSOrderEditRoute.class; }

        private static final class ParamsEditRoute extends Params {
            final long orderId;
            /**
             * The caller's list itself, held without a copy.
             */
            final List<WS_Address> route;

            private ParamsEditRoute(long orderId, List<WS_Address> route) {
                this.orderId = orderId;
                this.route = route;
            }
        }
    }
}
