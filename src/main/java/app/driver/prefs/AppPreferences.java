package app.driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive;

/**
 * The driver's saved state: the login that registration gave, the driver id this process's session
 * confirmed (-1 before), and what the start flow decided.
 */
public final class AppPreferences {
    private final SharedPreferences prefs;
    /**
     * Memory only: a new process starts at -1 until the session confirms the driver again.
     */
    public long driverId = -1;
    /** The driver's account as the session gave it; the balance follows the server's pushes. */
    public DriverAccount account;
    /** The driver's active plan, as the fleet last told this process. */
    public BusDriverPlansGetActive activePlan;
    /** The fleet's stop list of apps not allowed while working, as the session gave it. */
    public String stopListId;
    /** The stop list's blocked packages, once loaded in this process. */
    public java.util.List<String> checkStopListBlockData;
    /**
     * onShift, sunrise, sunset and state live in memory only, unlike the stored token and flags.
     */
    private boolean onShift;
    private final OrdersRepository orders = new OrdersRepository();
    /** The fleet's contacts, as given to this process; none so far. */
    public final java.util.List<Contact> contacts = new java.util.ArrayList<>();
    private Integer sunrise;
    private Integer sunset;
    private int state;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** The driver's number as the bank's customer key takes it. */
    public int getWorkerId() {
        // Narrowing cast: -1 stays -1, and ids beyond the int range wrap around.
        return (int) driverId;
    }

    public void saveDriverId(long driverId) {
        this.driverId = driverId;
    }

    /** The token and login type ("car" logins also need a PIN) that registration gave. */
    public void saveLogin(String token, String loginType) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putString("token", token).putString("loginType", loginType).apply();
    }

    /** Forgets the login and the driver: registration starts again. */
    public void clearLogin() {
        prefs.edit().remove("token").remove("loginType").apply();
        // Only the in-memory id resets; the PIN and push token in ShiftSettings are kept.
        driverId = -1;
    }

    public String token() {
        return prefs.getString("token", null);
    }

    public boolean isAuthorized() {
        // Only the token counts; a stored login type without one is not authorized.
        return token() != null;
    }

    public String loginType() {
        return prefs.getString("loginType", null);
    }

    public boolean isOnShift() {
        return onShift;
    }

    public void setOnShift(boolean onShift) {
        this.onShift = onShift;
    }

    public OrdersRepository getOrders() {
        return orders;
    }

    public void markPassengerComing(long orderId) {
        OrderInfo order = orders.find(orderId);
        // An order not in the repository is ignored; the flag survives later server updates.
        if (order != null) order.passengerComing = true;
    }

    /** Today's sunrise and sunset as HHMM, once computed for the day/night theme. */
    public Integer getSunrise() {
        // Null until computed.
        return sunrise;
    }

    public void setSunrise(Integer sunrise) {
        this.sunrise = sunrise;
    }

    public Integer getSunset() {
        return sunset;
    }

    public void setSunset(Integer sunset) {
        this.sunset = sunset;
    }

    /** The main screen's state: 0 gone, 1 shown, 2 in front. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getForceUpdate() {
        // False until set, including after a fresh install.
        return prefs.getBoolean("forceUpdate", false);
    }

    public void setForceUpdate(boolean forceUpdate) {
        prefs.edit().putBoolean("forceUpdate", forceUpdate).apply();
    }

    public boolean isDriverPlansEnabled() {
        return prefs.getBoolean("driverPlansEnabled", false);
    }

    public void setDriverPlansEnabled(boolean enabled) {
        prefs.edit().putBoolean("driverPlansEnabled", enabled).apply();
    }

    public void setMultipleOrganizations(boolean multiple) {
        prefs.edit().putBoolean("multipleOrganizations", multiple).apply();
    }

    /** One of the fleet's contacts: a phone number or an address. */
    public static final class Contact {
        public String value;
    }
}
