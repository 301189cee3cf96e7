package request;

/**
 * What a request is made in.
 */
public interface RequestContext {
}
