package callbacks.network;

/**
 * Sends a request for the items older than the given cursor.
 */
public interface NetworkCallback {
    /**
     * Returns nothing; any result comes back by another path.
     */
    void sendToNetwork(String olderThan);
}
