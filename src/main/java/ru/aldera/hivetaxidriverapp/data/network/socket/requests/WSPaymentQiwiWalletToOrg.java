/*
 * Sends the "Payment.QiwiWallet.toOrg" request with a phone and an amount, and on a reply without
 * error posts BusPaymentQiwiWalletToOrg. The amount arrives as text and is turned into a
 * BigDecimal while the params are built, before anything is sent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg;

public final class WSPaymentQiwiWalletToOrg extends WSMessage {
    
    public static void request(String phone, String amount) {
        AppSocket.of(App.instance).sendRequest(new Request(phone, amount));
    }
    
    @Override
    public void handle() {
        // The event is posted before super.handle() runs and only when error is null, so error
        // replies post no event from this class.
        if (error == null) App.instance.getComponent().hiveBus().post(new BusPaymentQiwiWalletToOrg());
        super.handle();
    }
    
    private static final class Request extends WSRequest {
        
        private Request(String phone, String amount) {
            super("Payment.QiwiWallet.toOrg");
            params = new PaymentQiwiWalletToOrgParams(phone, amount);
        }
        
        @Override
        public Class getHandlerClass() { return WSPaymentQiwiWalletToOrg.class; }
    
        private static final class PaymentQiwiWalletToOrgParams extends Params {
        
            @SerializedName("phone")
            final String phone;
        
            @SerializedName("amount")
            final BigDecimal amount;
        
            /**
             * new BigDecimal keeps the text's scale, so "150.50" is sent as 150.50; text that is
             * not a plain decimal number throws NumberFormatException (null throws
             * NullPointerException) here, inside request(), so nothing is sent.
             */
            private PaymentQiwiWalletToOrgParams(String phone, String amount) {
                this.phone = phone;
                this.amount = new BigDecimal(amount);
            }
        }
    }
}
