/*
 * Sends the push token to the server under "App.registerFcm". The class declares no handle() of
 * its own, so a reply only runs WSMessage.handle(), which logs the error when there is one.
 * Nothing is posted on the bus, and callers get no word of the outcome.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Reply handler for "App.registerFcm": registers the push token.
 */
public final class WSAppRegisterFcm extends WSMessage {

    public static void request(String token) {
        AppSocket.of(App.instance).sendRequest(new Request(token));
    }

    private static final class Request extends WSRequest {

        private Request(String token) {
            super("App.registerFcm");
            params = new ParamsToken(token);
        }

        private static final class ParamsToken extends Params {
            final String token;

            private ParamsToken(String token) {
                this.token = token;
            }
        }

        @Override
        public Class getHandlerClass() { return WSAppRegisterFcm.class; }
    }
}
