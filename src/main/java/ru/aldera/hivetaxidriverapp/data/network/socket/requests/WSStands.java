/*
 * Lists the fleet's stands and picks one for the driver, both through one Request whose method
 * string chooses the call. A reply to either call is read into a list of Stand and posted when it
 * has a result. So after a select, subscribers get the updated list whenever the server sends one.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.Stand;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStands;

/**
 * Reply handler for "Stands.list" and "Stands.select": the fleet's stands, with the driver's own
 * marked current.
 */
public final class WSStands extends WSMessage {

    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request("Stands.list", null));
    }

    /**
     * Changes nothing locally; the driver's current stand is known only from the list in the
     * reply.
     */
    public static void select(long standId) {
        AppSocket.of(App.instance).sendRequest(new Request("Stands.select", standId));
    }

    @SerializedName("result")
    List<Stand> result;

    @Override
    public void handle() {
        super.handle();
        if (result != null) App.getComponent().hiveBus().post(new BusStands(result));
    }

    private static final class Request extends WSRequest {

        /**
         * A boxed Long lets the list call send null, while select() passes its id autoboxed.
         */
        private Request(String method, Long standId) {
            super(method);
            params = new ParamsStand(standId);
        }

        @Override
        public Class getHandlerClass() { return WSStands.class; }

        private static final class ParamsStand extends Params {
            final Long standId;

            private ParamsStand(Long standId) {
                this.standId = standId;
            }
        }
    }
}
