package result;

/**
 * The result of a request; it holds the request it came from.
 */
public final class Result {
    public final Object request;

    /**
     * Any object, null included, is stored as given.
     */
    public Result(Object request) {
        this.request = request;
    }
}
