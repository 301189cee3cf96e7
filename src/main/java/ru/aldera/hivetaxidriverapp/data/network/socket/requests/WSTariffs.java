/*
 * Asks the fleet server over the app socket for its tariff list and, when the reply is handled,
 * posts the tariffs on the app's bus as BusTariffs. request() sends the private Request, which
 * names this class as its handler. Gson fills result from the reply's "result" key before handle()
 * runs.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.Tariff;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusTariffs;

/**
 * Reply handler for "Tariffs.list": the fleet's tariffs with the options each allows.
 */
public final class WSTariffs extends WSMessage {

    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }

    @SerializedName("result")
    List<Tariff> result;

    @Override
    public void handle() {
        super.handle();
        // A null result posts nothing, but an empty list is still posted.
        if (result != null) App.getComponent().hiveBus().post(new BusTariffs(result));
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("Tariffs.list");
        }

        @Override
        public Class getHandlerClass() { return WSTariffs.class; }
    }
}
