package ru.aldera.hivetaxidriverapp.data.network;

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews;

/**
 * Pages through the fleet's news: asks for the page of articles older than a date; the page comes
 * back as BusCarFleetNews.
 */
public final class NetworkHelper {
    /**
     * Number of articles asked for per page.
     */
    public static final int PAGE = 10;

    private NetworkHelper() {
    }

    /**
     * A null date asks for the newest page.
     */
    public static void send(String olderThan) {
        WSCarFleetNews.request(PAGE, olderThan);
    }
}
