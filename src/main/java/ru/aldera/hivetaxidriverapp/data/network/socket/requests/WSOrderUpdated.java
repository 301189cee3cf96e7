package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.driver.prefs.OrderInfo;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;

/**
 * The server's "Order.updated" push: the order as it is now goes to the driver's orders, and is
 * posted.
 */
public final class WSOrderUpdated extends WSMessage {

    OrderInfo params;

    @Override
    public void handle() {
        super.handle();
        // Stored before posting, so subscribers that read the driver's orders already find this
        // version.
        App.getComponent().preferences().getOrders().update(params);
        App.getComponent().hiveBus().post(new BusOrderUpdated(params));
    }
}
