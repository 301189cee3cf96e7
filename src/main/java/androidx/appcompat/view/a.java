package androidx.appcompat.view;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSClient;

public final class a {
    public static WSClient c(App app) {
        return app.getAppComponent().network().getSocket();
    }
}
