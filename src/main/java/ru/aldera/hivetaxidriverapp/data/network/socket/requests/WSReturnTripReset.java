/*
 * Asks the server to clear the return trip with a parameterless "ReturnTrip.reset" call and
 * reports success as a boolean.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset;

public final class WSReturnTripReset extends WSMessage {
    
    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }
    
    @Override
    public void handle() {
        super.handle();
        // True only when the reply has no error; the event is posted either way, after
        // super.handle(), and the return-trip store is left untouched.
        App.instance.getComponent().hiveBus().post(new BusReturnTripReset(error == null));
    }
    
    private static final class Request extends WSRequest {
        
        private Request() {
            super("ReturnTrip.reset");
            params = new Params();
        }
    
        @Override
        public Class getHandlerClass() { return WSReturnTripReset.class; }
    }
}
