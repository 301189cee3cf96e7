package app.driver.prefs;

import java.math.BigDecimal;

/**
 * How an order's ride is priced: the fare to start, per kilometre, per minute of driving after the
 * free minutes, and per minute of paid waiting.
 */
public class TariffConfig {
    public String shortName;
    /**
     * Amounts start at zero, not null, so unset fields price nothing; freeMinutes starts at 0.
     */
    public BigDecimal base = BigDecimal.ZERO;
    public BigDecimal perKm = BigDecimal.ZERO;
    public BigDecimal perMinute = BigDecimal.ZERO;
    public int freeMinutes;
    public BigDecimal waitPerMinute = BigDecimal.ZERO;
}
