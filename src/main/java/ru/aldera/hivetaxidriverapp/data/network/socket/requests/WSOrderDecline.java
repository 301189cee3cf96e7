package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/**
 * Reply handler for "Order.decline": the driver refuses the offered order. The order itself comes back in the server's order push.
 */
public final class WSOrderDecline extends WSMessage {

    /**
     * No handling beyond WSMessage's. The order's state after the refusal arrives as an
     * Order.updated push.
     */
    public static void request(long orderId) {
        AppSocket.of(App.instance).sendRequest(new OrderRequest("Order.decline", orderId, WSOrderDecline.class));
    }
}
