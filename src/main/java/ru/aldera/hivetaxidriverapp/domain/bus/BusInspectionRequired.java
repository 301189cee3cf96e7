/*
 * Immutable bus event carrying the id of the car that must be inspected and the server's message
 * about it.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The car must pass an inspection.
 */
public final class BusInspectionRequired {
    private final long carId;
    private final String message;

    public BusInspectionRequired(long carId, String message) {
        this.carId = carId;
        this.message = message;
    }

    public long getCarId() {
        return carId;
    }

    public String getMessage() {
        return message;
    }
}
