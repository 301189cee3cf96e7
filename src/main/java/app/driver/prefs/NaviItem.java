package app.driver.prefs;

/**
 * A navigator app to choose: its place in the list, package id, name and whether it is installed.
 */
public final class NaviItem {
    public final int index;
    public final String id;
    public final String label;
    public final boolean available;

    /**
     * Fixed once made; available false means the package is not installed.
     */
    public NaviItem(int index, String id, String label, boolean available) {
        this.index = index;
        this.id = id;
        this.label = label;
        this.available = available;
    }
}
