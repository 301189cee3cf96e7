package app.driver.prefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import orders.RoutePoint;
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterState;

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
    /** How the ride is priced; a second tariff runs beside it for orders without activation. */
    public TariffConfig tariffConfig;
    public TariffConfig noActivationTariffConfig;
    public boolean noActivation;
    /** When the passenger got on, in epoch milliseconds. */
    public long rideStartedAt;
    public String zoneName;
    public BigDecimal payWithBonuses;
    /** Whether the order offers the taximeter's extra action. */
    public boolean actionAvailable;
    /** When the current status should end (the pickup time, the free waiting) and when the driver counts as late. */
    public long statusDeadlineAt;
    public Long delayAt;
    public boolean isContractorDisallowed;
    public boolean isDeclineAllowed;
    /** The client's SMS (0 none, 1-2 sent, 3 delivered) and call (0 reached, -1 none, else failed). */
    public int smsStatus;
    /**
     * Starts at -1, the no-call value, until the server says otherwise.
     */
    public int callStatus = -1;
    /** A fare confirmation the server asks for; none here. */
    public Object tariffConfirmation;

    public DateTime getStatusDeadline() {
        // Zero gives the 1970 epoch instant, not null, unlike getDelayTime.
        return new DateTime(statusDeadlineAt);
    }

    public DateTime getDelayTime() {
        // Null when no delay time was sent.
        return delayAt == null ? null : new DateTime(delayAt.longValue());
    }

    /** Within NEAR_PICKUP_METRES of the first stop, by the newest fix. */
    public boolean isNearPickup() {
        android.location.Location here = ru.aldera.hivetaxidriverapp.App.getComponent().locationProvider().getLastLocation();
        com.google.android.gms.maps.model.LatLng pickup = getPoints().isEmpty() ? null : getPoints().get(0).getLocation();
        // False with no location fix or no route; exactly the limit still counts as near.
        if (here == null || pickup == null) return false;
        float[] metres = new float[1];
        android.location.Location.distanceBetween(here.getLatitude(), here.getLongitude(), pickup.latitude, pickup.longitude, metres);
        return metres[0] <= NEAR_PICKUP_METRES;
    }

    /**
     * Metres as Location.distanceBetween measures them.
     */
    public static final float NEAR_PICKUP_METRES = 300;

    public String getTaximeterId() {
        // The registry is searched by this exact text: order 42 gives "order-42".
        return "order-" + id;
    }

    public String getNoActivationTaximeterId() {
        // Order 42 gives "order-42-na", kept apart from the main taximeter.
        return "order-" + id + "-na";
    }

    /** The order's taximeter figures, read when asked; null while it does not run. */
    public Snapshot getTaximeterData() {
        // The Snapshot itself is never null; its get() is null while no taximeter is registered.
        return new Snapshot(getTaximeterId());
    }

    public Snapshot getNoActivationTaximeterData() {
        return new Snapshot(getNoActivationTaximeterId());
    }

    public TariffConfig getTariff() {
        return tariffConfig;
    }

    public DateTime getStartTime() {
        // Zero gives the 1970 epoch instant.
        return new DateTime(rideStartedAt);
    }

    public String getZoneName() {
        return zoneName;
    }

    public List<RoutePoint> getPoints() {
        List<RoutePoint> points = new ArrayList<>();
        // Only the first stop carries the pickup name; a null route gives an empty list.
        if (route != null) for (int i = 0; i < route.size(); i++) points.add(new RoutePoint(route.get(i), i == 0 ? pickupName : null));
        return points;
    }

    /** A taximeter's figures by its id. */
    public static final class Snapshot {
        private final String taximeterId;

        Snapshot(String taximeterId) {
            this.taximeterId = taximeterId;
        }

        public TaximeterState get() {
            ru.aldera.hivetaxidriverapp.domain.taximeter.Taximeter taximeter = TaximeterRegistry.getInstance().find(taximeterId);
            // Looks up on each call, so the figures are current, not frozen.
            return taximeter == null ? null : taximeter.state();
        }
    }

    /** The route's stops as rows, made anew on each call. */
    public List<AddressItem> getRoutePoints() {
        List<AddressItem> points = new ArrayList<>();
        // Null stops become rows with a null name.
        if (route != null) for (WS_Address address : route) points.add(new AddressItem(address));
        return points;
    }
}
