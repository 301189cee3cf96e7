package util;

/**
 * Helper of the registration lists; their state holds one.
 */
public final class ListHelper {
}
