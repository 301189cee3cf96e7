/*
 * Reaches the socket client through the app component's network manager.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import ru.aldera.hivetaxidriverapp.App;

public final class AppSocket {
    public static WSClient of(App app) {
        return app.getAppComponent().network().getSocket();
    }
}
