/*
 * Sends an order submission over the app socket and reacts to its reply. request() wraps the
 * tariff id, option ids and route into an "Orders.submit" request, and when the reply arrives
 * handle() runs the inherited handling and then posts a BusOrdersSubmit event on the hive bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit;

public final class WSOrdersSubmit extends WSMessage {
    
    /**
     * Returns nothing, so callers learn of the outcome only through the bus event.
     */
    public static void request(long tariffId, List<Long> options, List<WS_Address> route) {
        AppSocket.of(App.instance).sendRequest(new Request(tariffId, options, route));
    }
    
    @Override
    public void handle() {
        super.handle();
        // Posted whether or not the reply carries an error, and the event has no fields, so
        // subscribers cannot tell success from failure by it.
        App.instance.getComponent().hiveBus().post(new BusOrdersSubmit());
    }
    
    private static final class Request extends WSRequest {
        
        private Request(long tariffId, List<Long> options, List<WS_Address> route) {
            super("Orders.submit");
            params = new ParamsOrdersSubmit(tariffId, options, route);
        }
        
        @Override
        public Class getHandlerClass() { return WSOrdersSubmit.class; }
        
        private static final class ParamsOrdersSubmit extends Params {
        
            @SerializedName("tariffId")
            final long tariffId;
        
            @SerializedName("options")
            final List<Long> options;
        
            @SerializedName("route")
            final List<WS_Address> route;
        
            private ParamsOrdersSubmit(long tariffId, List<Long> options, List<WS_Address> route) {
                this.tariffId = tariffId;
                // The lists are stored by reference, not copied, and Gson writes them as JSON
                // arrays under the names given.
                this.options = options;
                this.route = route;
            }
        }
    }
}
