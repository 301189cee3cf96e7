package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import androidx.appcompat.view.a;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Reply handler for "Order.cancel": the driver gives up an order before the ride. The order itself comes back in the server's order push.
 */
public final class WSOrderCancel extends WSMessage {

    public static void request(long orderId) {
        a.c(App.instance).sendRequest(new Request(orderId));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId) {
            super("Order.cancel");
            params = new ParamsOrder(orderId);
        }

        private static final class ParamsOrder extends Params {
            final long orderId;

            private ParamsOrder(long orderId) {
                this.orderId = orderId;
            }
        }

        @Override
        public Class getHandlerClass() { return WSOrderCancel.class; }
    }
}
