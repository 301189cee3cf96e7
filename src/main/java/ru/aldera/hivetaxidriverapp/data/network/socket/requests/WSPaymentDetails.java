/*
 * Asks the server for the details of one payment and hands them on through the bus. request()
 * sends "Payment.details" with the id under "paymentId". The reply's result carries kind, comment
 * and order submission address, and handle() turns either the error code or those three strings
 * into a BusPaymentDetailsCome event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentDetailsCome;

public final class WSPaymentDetails extends WSMessage {
    
    public static void request(long id) {
        AppSocket.of(App.instance).sendRequest(new Request(id));
    }
    
    @SerializedName("result")
    Result result;
    
    private static final class Result {
    
        @SerializedName("kind")
        String kind;
        
        @SerializedName("comment")
        String comment;
        
        @SerializedName("orderSubmissionAddress")
        String orderSubmissionAddress;
    }
    
    @Override
    public void handle() {
        super.handle();
        // Error wins: with an error the event carries only its code and three nulls, otherwise the
        // result fields and a null code; if both error and result are null, no event is posted.
        if (error != null) App.instance.getComponent().hiveBus().post(new BusPaymentDetailsCome(null, null, null, error.code));
        else if (result != null) App.instance.getComponent().hiveBus().post(new BusPaymentDetailsCome(result.kind, result.comment, result.orderSubmissionAddress, null));
    }
    
    private static final class Request extends WSRequest {
        
        private Request(long id) {
            // Unlike the other requests here, a second argument "2.0" is passed to the WSRequest
            // constructor alongside the method name.
            super("Payment.details", "2.0");
            params = new ParamsPaymentDetails(id);
        }
        
        @Override
        public Class getHandlerClass() { return WSPaymentDetails.class; }
        
        private static final class ParamsPaymentDetails extends Params {
        
            @SerializedName("paymentId")
            final long id;
        
            private ParamsPaymentDetails(long id) {
                this.id = id;
            }
        }
    }
}
