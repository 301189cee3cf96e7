package handler;

import factory.Callback;

/**
 * A request made with its parameters, with the callback for its result.
 */
public final class RequestHandler {
    public final RequestParams params;
    public final Callback callback;

    public RequestHandler(RequestParams params, Callback callback) {
        // Both fields are stored as given. Null is not rejected.
        this.params = params;
        this.callback = callback;
    }
}
