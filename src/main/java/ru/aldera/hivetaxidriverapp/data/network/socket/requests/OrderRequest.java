package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * A socket call about one order, by its id; the reply goes to the given handler.
 */
final class OrderRequest extends WSRequest {
    /**
     * transient, so Gson keeps the handler class out of the JSON.
     */
    private final transient Class handler;

    OrderRequest(String method, long orderId, Class handler) {
        super(method);
        this.handler = handler;
        params = new ParamsOrder(orderId);
    }

    @Override
    public Class getHandlerClass() { return handler; }

    private static final class ParamsOrder extends Params {
        final long orderId;

        private ParamsOrder(long orderId) {
            this.orderId = orderId;
        }
    }
}
