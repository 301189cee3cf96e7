package app.driver.prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's orders in this process, kept up to date by the server's order pushes. The current
 * order is the one being worked on (driving, waiting, underway or waiting for payment); an active
 * one is underway.
 */
public final class OrdersRepository {
    private final List<OrderInfo> orders = new ArrayList<>();

    public synchronized void update(OrderInfo order) {
        // A newer copy replaces the old one and moves to the end; the local passengerComing flag
        // is carried over.
        OrderInfo known = find(order.id);
        if (known != null) {
            order.passengerComing = known.passengerComing;
            orders.remove(known);
        }
        orders.add(order);
    }

    public synchronized OrderInfo find(long id) {
        for (OrderInfo order : orders) {
            if (order.id == id) return order;
        }
        return null;
    }

    public synchronized List<OrderInfo> all() {
        // A copy, so callers can iterate while pushes change the list.
        return new ArrayList<>(orders);
    }

    public synchronized int countByStatus(int status) {
        int count = 0;
        for (OrderInfo order : orders) {
            if (order.status == status) count++;
        }
        return count;
    }

    public synchronized OrderInfo current() {
        for (OrderInfo order : orders) {
            // The first match in list order, so the least recently updated of several.
            if (order.status == 2 || order.status == 3 || order.status == 4 || order.status == 8) return order;
        }
        return null;
    }

    public boolean hasCurrent() {
        return current() != null;
    }

    public boolean hasActive() {
        return countByStatus(4) > 0;
    }
}
