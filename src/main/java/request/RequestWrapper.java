package request;

import factory.Callback;

/**
 * A request made in a context, with the callback for its result.
 */
public final class RequestWrapper {
    public final RequestContext context;
    public final Callback callback;

    /**
     * Both fields are stored as given; nothing checks them for null.
     */
    public RequestWrapper(RequestContext context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
}
