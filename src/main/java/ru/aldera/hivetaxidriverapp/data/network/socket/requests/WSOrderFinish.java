/*
 * Ends an order at a cost given as a BigDecimal, so the amount keeps its exact decimal digits
 * instead of a double's rounding. No handle() is declared, so the reply only goes through
 * WSMessage.handle(), which logs any error. Nothing is posted here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import java.math.BigDecimal;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Reply handler for "Order.finish": the ride is over at this cost. The order itself comes back in
 * the server's order push.
 */
public final class WSOrderFinish extends WSMessage {

    /**
     * The cost is passed through unchanged; any rounding or scale is left to the caller.
     */
    public static void request(long orderId, BigDecimal cost) {
        AppSocket.of(App.instance).sendRequest(new Request(orderId, cost));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId, BigDecimal cost) {
            super("Order.finish");
            params = new ParamsFinish(orderId, cost);
        }

        private static final class ParamsFinish extends Params {
            final long orderId;
            final BigDecimal cost;

            private ParamsFinish(long orderId, BigDecimal cost) {
                this.orderId = orderId;
                this.cost = cost;
            }
        }

        @Override
        public Class getHandlerClass() { return WSOrderFinish.class; }
    }
}
