package ru.aldera.hivetaxidriverapp.data.network.socket;

/**
 * An outgoing socket call: {"id", "method", "version", "params"}. The client numbers it when it
 * sends it; the reply with that id is read into getHandlerClass() and handled.
 */
public abstract class WSRequest {
    /**
     * Set by WSClient.sendRequest, never by a subclass.
     */
    public int id;
    public final String method;
    public final String version;
    /**
     * Gson leaves the key out while params is null.
     */
    protected Params params;

    protected WSRequest(String method) {
        // Default version "1.0".
        this(method, "1.0");
    }

    protected WSRequest(String method, String version) {
        this.method = method;
        this.version = version;
    }

    /**
     * Must name a WSMessage subclass, since WSClient casts the parsed reply to WSMessage.
     */
    public abstract Class getHandlerClass();

    /** The call's parameters; a subclass adds its fields. */
    public static class Params {
    }
}
