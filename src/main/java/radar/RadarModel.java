/*
 * Plain holders with no logic. RadarModel keeps the template list and the auto-switch flag it was
 * built with. Each RadarTemplate keeps its nine values, all set in its constructor and afterwards
 * only read by getters.
 */
package radar;

import java.util.ArrayList;

/**
 * The order-offer filters ("radar"): its templates, and whether it switches between them itself.
 */
public final class RadarModel {
    /**
     * The caller's own list, stored without a copy, so later changes the caller makes show through
     * getTemplates.
     */
    private final ArrayList<RadarTemplate> templates;
    private final boolean autoSwitch;

    public RadarModel(ArrayList<RadarTemplate> templates, boolean autoSwitch) {
        this.templates = templates;
        this.autoSwitch = autoSwitch;
    }

    /**
     * Typed as Iterable, so through this method callers can loop over the templates but get no
     * size, index or add.
     */
    public Iterable<RadarTemplate> getTemplates() {
        return templates;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    /** One filter: which offers (distance limit, rate, payment type) it lets through. */
    public static final class RadarTemplate {
        private final long id;
        private final String title;
        private final boolean enabled;
        private final boolean active;
        private final int limit;
        private final boolean visible;
        private final double rate;
        private final boolean flagged;
        private final String paymentType;

        /**
         * All nine values are positional and several booleans sit side by side, so swapping two of
         * them compiles unnoticed and silently changes the filter.
         */
        public RadarTemplate(long id, String title, boolean enabled, boolean active, int limit, boolean visible,
                             double rate, boolean flagged, String paymentType) {
            this.id = id;
            this.title = title;
            this.enabled = enabled;
            this.active = active;
            this.limit = limit;
            this.visible = visible;
            this.rate = rate;
            this.flagged = flagged;
            this.paymentType = paymentType;
        }

        public long getId() { return id; }

        public String getTitle() { return title; }

        public boolean isEnabled() { return enabled; }

        public boolean isActive() { return active; }

        public int getLimit() { return limit; }

        public boolean isVisible() { return visible; }

        public double getRate() { return rate; }

        public boolean isFlagged() { return flagged; }

        public String getPaymentType() { return paymentType; }
    }
}
