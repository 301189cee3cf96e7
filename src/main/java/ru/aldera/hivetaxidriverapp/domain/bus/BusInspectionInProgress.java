package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The car's inspection is in progress; the server's message says so.
 */
public final class BusInspectionInProgress {
    /**
     * Read by Gson from the push's "message" param; null when it is absent.
     */
    private final String message;

    public BusInspectionInProgress(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
