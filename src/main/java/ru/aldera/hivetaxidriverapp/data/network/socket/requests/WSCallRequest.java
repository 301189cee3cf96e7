package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCallRequested;

/**
 * Reply handler for "Calls.request": the server calls the driver back, connecting the passenger
 * of the order or the dispatcher; INVALID_DISTANCE when the driver is too far from the pickup.
 */
public final class WSCallRequest extends WSMessage {

    /**
     * Compared with the code BusCallRequested carries.
     */
    public static final int INVALID_DISTANCE = -20070;

    public static void request(String whom, long orderId) {
        AppSocket.of(App.instance).sendRequest(new Request(whom, orderId));
    }

    @Override
    public void handle() {
        super.handle();
        // Posts null on success and the error code otherwise, for example INVALID_DISTANCE.
        App.getComponent().hiveBus().post(new BusCallRequested(error == null ? null : error.code));
    }

    private static final class Request extends WSRequest {

        private Request(String whom, long orderId) {
            super("Calls.request");
            params = new ParamsCall(whom, orderId);
        }

        @Override
        public Class getHandlerClass() { return WSCallRequest.class; }

        private static final class ParamsCall extends Params {
            final String whom;
            final long orderId;

            private ParamsCall(String whom, long orderId) {
                this.whom = whom;
                this.orderId = orderId;
            }
        }
    }
}
