/*
 * Reads the return-trip destination from the server. handle() stores the address in the
 * component's return-trip store and then posts BusReturnTripGet with the same value, so the store
 * is updated before any subscriber runs.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet;

public final class WSReturnTripGet extends WSMessage {
    
    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }
    
    @SerializedName("result")
    Result result;
    
    private static final class Result {
        
        @SerializedName("returnTripTo")
        WS_Address returnTripTo;
    }
    
    @Override
    public void handle() {
        super.handle();
        // A missing result and a result without returnTripTo both give null, which clears the
        // stored address rather than keeping the old one.
        WS_Address r = result == null ? null : result.returnTripTo;
        // Written before posting so subscribers that read the store see the new value.
        App.instance.getComponent().getReturnTripStore().returnTripAddress = r;
        App.instance.getComponent().hiveBus().post(new BusReturnTripGet(r));
    }
    
    private static final class Request extends WSRequest {
        
        private Request() {
            super("ReturnTrip.get");
            params = new Params();
        }
    
        @Override
        public Class getHandlerClass() { return WSReturnTripGet.class; }
    }
}
