package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The car's inspection status changed: appointed, cancel, reject or reviewed.
 */
public final class BusInspectionStatusUpdated {
    private final long carId;
    /**
     * Kept as the server's raw text, e.g. "appointed". It is not mapped to a type, so any other
     * value passes through unchanged.
     */
    private final String status;

    public BusInspectionStatusUpdated(long carId, String status) {
        this.carId = carId;
        this.status = status;
    }

    public long getCarId() {
        return carId;
    }

    public String getStatus() {
        return status;
    }
}
