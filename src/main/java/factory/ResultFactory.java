/*
 * Wraps the given request in a new Result on every call.
 */
package factory;

import result.Result;

public final class ResultFactory {
    public static Result create(Object request) {
        return new Result(request);
    }
}
