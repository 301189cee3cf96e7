/*
 * Lists the driver's options and switches one on or off, both through one Request class whose
 * method string chooses the call. The reply to either call is read into a list of Option and
 * posted when it is present. So subscribers get a fresh list after a set as well as after a list,
 * as long as the server returns one.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOptions;

/**
 * Reply handler for "Options.list" and "Options.set": the driver's options, each on or off.
 */
public final class WSOptions extends WSMessage {

    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request("Options.list", null, null));
    }

    /**
     * Changes nothing locally; the new state is known only from the list in the reply.
     */
    public static void set(long id, boolean selected) {
        AppSocket.of(App.instance).sendRequest(new Request("Options.set", id, selected));
    }

    public static final class Option {
        public long id;
        public String title;
        public boolean selected;
    }

    @SerializedName("result")
    List<Option> result;

    @Override
    public void handle() {
        super.handle();
        if (result != null) App.getComponent().hiveBus().post(new BusOptions(result));
    }

    private static final class Request extends WSRequest {

        /**
         * Boxed Long and Boolean let the list call pass null for both, while set() passes its long
         * and boolean autoboxed.
         */
        private Request(String method, Long id, Boolean selected) {
            super(method);
            params = new ParamsOption(id, selected);
        }

        @Override
        public Class getHandlerClass() { return WSOptions.class; }

        private static final class ParamsOption extends Params {
            final Long id;
            final Boolean selected;

            private ParamsOption(Long id, Boolean selected) {
                this.id = id;
                this.selected = selected;
            }
        }
    }
}
