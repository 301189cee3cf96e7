package ru.aldera.hivetaxidriverapp.data.network.socket;

import android.util.Log;

/**
 * A message from the server, read from its JSON frame: the reply to request id, or a push. A
 * subclass reads its result and posts what it means on the bus.
 */
public class WSMessage {
    /**
     * Stays 0 when the frame carries no id.
     */
    public int id;
    public WSError error;

    /**
     * Subclasses call this first. It only logs the error, and each subclass decides what an error
     * means for its event.
     */
    public void handle() {
        if (error != null) Log.w("WSMessage", getClass().getSimpleName() + ": " + error.code + " " + error.message);
    }
}
