/*
 * Fetches the account's payment credentials and publishes them. request() sends a parameterless
 * "Payment.getCredentials" call, and handle() forwards the whole Payments result object in a
 * BusPaymentCredentialsCome event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome;

public final class WSPaymentGetCredentials extends WSMessage {
    
    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }
    
    @SerializedName("result")
    public Payments result;
    
    @Override
    public void handle() {
        super.handle();
        // A missing result, including an error reply without one, ends here with no event, so
        // subscribers hear nothing on failure.
        if (result == null) return;
        App.instance.getComponent().hiveBus().post(new BusPaymentCredentialsCome(result));
    }
    
    private static final class Request extends WSRequest {
        
        private Request() {
            super("Payment.getCredentials");
            // An empty Params is still attached, so the request carries a params object.
            params = new Params();
        }
        
        @Override
        public Class getHandlerClass() {
            return WSPaymentGetCredentials.class;
        }
    }
    
    /**
     * Handed as is to bus subscribers; Gson fills it from the reply's result, and values stays
     * null when that key is absent.
     */
    public static final class Payments {
        
        @SerializedName("accountType")
        public String accountType;
        
        @SerializedName("available")
        public boolean available;
        
        @SerializedName("orgId")
        public long orgId;
        
        @SerializedName("values")
        public ArrayList<String> values;
    }
}
