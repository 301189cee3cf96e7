package app.driver.prefs;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * One of the driver's orders as the server last sent it. Status: 1 new, 2 driving to the pickup,
 * 3 waiting there, 4 underway, 5 done, 6 cancelled, 7 pre-order, 8 waiting for payment.
 */
public class OrderInfo {
    public long id;
    public int status;
    public long tariffId;
    public List<Long> options;
    public List<WS_Address> route;
    public boolean passengerComing;
    public String clientPhone;
    /** The pickup's place name, shown instead of its address when given. */
    public String pickupName;
    /** The price as the server states it, the trip's length in km, and how the client pays. */
    public String cost;
    public Double distance;
    public String paymentType;
    public String comment;
    /** An offer the server gave the driver itself (no decline), possibly on the return trip. */
    public boolean autoOffer;
    public boolean returnTrip;
    /** When a new order's offer expires, in epoch milliseconds; 0 when it does not. */
    public long offerExpiresAt;

    /** The route's stops as rows, made anew on each call. */
    public List<AddressItem> getRoutePoints() {
        List<AddressItem> points = new ArrayList<>();
        if (route != null) for (WS_Address address : route) points.add(new AddressItem(address));
        return points;
    }
}
