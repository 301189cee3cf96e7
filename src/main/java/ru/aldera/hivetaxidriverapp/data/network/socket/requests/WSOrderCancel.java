package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/**
 * Reply handler for "Order.cancel": the driver gives up an order before the ride. The order itself comes back in the server's order push.
 */
public final class WSOrderCancel extends WSMessage {

    /**
     * The reply is routed back to this class, which adds no handling; the cancelled order arrives
     * through WSOrderUpdated.
     */
    public static void request(long orderId) {
        AppSocket.of(App.instance).sendRequest(new OrderRequest("Order.cancel", orderId, WSOrderCancel.class));
    }
}
