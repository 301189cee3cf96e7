package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.JsonElement;

/**
 * A server's error reply: its code, message and optional data.
 */
public class WSError {
    public int code;
    public String message;
    /**
     * Raw JSON of any shape, and may be null.
     */
    public JsonElement data;
}
