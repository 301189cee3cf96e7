package ru.aldera.hivetaxidriverapp.domain.bus;

import app.driver.prefs.OrderInfo;

/**
 * An order of the driver changed; this is how it is now.
 */
public final class BusOrderUpdated {
    private final OrderInfo order;

    /**
     * Posted only after the driver's orders in preferences were updated with this order.
     */
    public BusOrderUpdated(OrderInfo order) {
        this.order = order;
    }

    public OrderInfo getOrder() {
        return order;
    }
}
