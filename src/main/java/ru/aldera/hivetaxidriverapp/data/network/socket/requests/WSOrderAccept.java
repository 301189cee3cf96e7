package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/**
 * Reply handler for "Order.accept": the driver takes the offered order. The order itself comes back in the server's order push.
 */
public final class WSOrderAccept extends WSMessage {

    /**
     * The reply comes back to this class, which adds nothing to WSMessage's handling;
     * WSOrderUpdated carries the accepted order.
     */
    public static void request(long orderId) {
        AppSocket.of(App.instance).sendRequest(new OrderRequest("Order.accept", orderId, WSOrderAccept.class));
    }
}
