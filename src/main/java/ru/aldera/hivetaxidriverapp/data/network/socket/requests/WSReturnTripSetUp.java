/*
 * Sets the return-trip address on the server with "ReturnTrip.setUp" and posts BusReturnTripSetUp
 * with true when the reply has no error, false otherwise.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp;

public class WSReturnTripSetUp extends WSMessage {
    
    /**
     * Does not update the local return-trip store.
     */
    public static void request(WS_Address address) {
        AppSocket.of(App.instance).sendRequest(new Request(address));
    }
    
    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().hiveBus().post(new BusReturnTripSetUp(error == null));
    }
    
    private static final class Request extends WSRequest {
        
        private Request(WS_Address address) {
            super("ReturnTrip.setUp");
            params = new ReturnTripSetUpParams(address);
        }
    
        @Override
        public Class getHandlerClass() { return WSReturnTripSetUp.class; }
    
        private static final class ReturnTripSetUpParams extends Params {
            
            final WS_Address address;
            
            private ReturnTripSetUpParams(WS_Address address) {
                this.address = address;
            }
        }
    }
}
