/*
 * Starts a money transfer to the recipient named by a callsign with a "Payment.transfer.begin"
 * request. The reply's result holds the recipient's callsign and name, a transferId string (the
 * same kind of value WSPaymentTransferConfirm sends) and the amount. handle() always posts a
 * BusPaymentTransferBegin event with that result and any error code.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin;

public final class WSPaymentTransferBegin extends WSMessage {
    
    public static void request(String callsign, BigDecimal amount) {
        AppSocket.of(App.instance).sendRequest(new Request(callsign, amount));
    }
    
    /**
     * Filled by Gson from the reply; stays null when the reply has no result key.
     */
    @SerializedName("result")
    Result result;
    
    public static final class Result {
    
        @SerializedName("recipient")
        public Recipient recipient;
        
        @SerializedName("transferId")
        public String transferId;
        
        /**
         * Boxed, so it stays null when the reply omits the amount.
         */
        @SerializedName("amount")
        public Float amount;
    }
    
    public static final class Recipient {
    
        @SerializedName("callsign")
        public String callsign;
        
        @SerializedName("name")
        public String name;
    }
    
    @Override
    public void handle() {
        // Always posts, before super.handle(): the event gets the result, possibly null, and the
        // error code, or null when there is no error, so subscribers must check both.
        App.instance.getComponent().hiveBus().post(new BusPaymentTransferBegin(result, error != null ? error.code : null));
        super.handle();
    }
    
    private static final class Request extends WSRequest {
        
        private Request(String callsign, BigDecimal amount) {
            super("Payment.transfer.begin");
            params = new ParamsPaymentTransferBegin(callsign, amount);
        }
        
        @Override
        public Class getHandlerClass() { return WSPaymentTransferBegin.class; }
        
        private static final class ParamsPaymentTransferBegin extends Params {
        
            @SerializedName("callsign")
            final String callsign;
        
            @SerializedName("amount")
            final BigDecimal amount;
        
            /**
             * The amount is passed through unchanged, so Gson writes the BigDecimal as a JSON
             * number keeping its scale, e.g. 100.00.
             */
            private ParamsPaymentTransferBegin(String callsign, BigDecimal amount) {
                this.callsign = callsign;
                this.amount = amount;
            }
        }
    }
}
