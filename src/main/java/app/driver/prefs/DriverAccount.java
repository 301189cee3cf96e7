package app.driver.prefs;

import java.math.BigDecimal;

/**
 * The driver's account: who and which car, and the balance.
 */
public class DriverAccount {
    public String name;
    public String callsign;
    public String phone;
    public String carModel;
    public String carNumber;
    /**
     * Kept exact as BigDecimal; null until the session supplies it.
     */
    public BigDecimal balance;
    public String dispatcherPhone;
}
