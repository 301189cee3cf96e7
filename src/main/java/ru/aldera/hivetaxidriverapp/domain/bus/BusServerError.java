/*
 * Immutable bus event wrapping the error the server reported, for listeners to read through
 * getServerError.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSError;

/**
 * The server reported an error.
 */
public final class BusServerError {
    private final WSError serverError;

    public BusServerError(WSError serverError) {
        this.serverError = serverError;
    }

    public WSError getServerError() {
        return serverError;
    }
}
