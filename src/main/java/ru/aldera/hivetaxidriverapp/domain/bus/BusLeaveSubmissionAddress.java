package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver left the pickup address of the order.
 */
public final class BusLeaveSubmissionAddress {
    /**
     * Read from the push's orderId param; 0 when the params lack it.
     */
    private final long orderId;

    public BusLeaveSubmissionAddress(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
