package handler;

/**
 * The parameters of a request.
 */
public interface RequestParams {
}
