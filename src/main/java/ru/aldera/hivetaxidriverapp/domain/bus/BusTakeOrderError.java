package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Taking an order failed; the server's message says why.
 */
public final class BusTakeOrderError {
    /**
     * From the Order.takeError push's message key; null if the server omitted it.
     */
    private final String message;

    public BusTakeOrderError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
