package factory;

/**
 * What a request calls back with its result.
 */
public interface Callback {
}
