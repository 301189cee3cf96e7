/*
 * Confirms a pending transfer by its transferId with a "Payment.transfer.confirm" request and,
 * when the reply has no error, posts an empty BusPaymentTransferConfirmCome event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome;

public final class WSPaymentTransferConfirm extends WSMessage {
    
    /**
     * Returns nothing, so success is known only from the bus event.
     */
    public static void request(String transferId) {
        AppSocket.of(App.instance).sendRequest(new Request(transferId));
    }
    
    @Override
    public void handle() {
        // Posted before super.handle(); error replies post nothing here, so a subscriber waiting
        // for confirmation gets no event on failure.
        if (error == null) App.instance.getComponent().hiveBus().post(new BusPaymentTransferConfirmCome());
        super.handle();
    }
    
    private static class Request extends WSRequest {
        
        private Request(String transferId) {
            super("Payment.transfer.confirm");
            params = new ParamsPaymentTransferConfirm(transferId);
        }
        
        @Override
        public Class getHandlerClass() {
            return WSPaymentTransferConfirm.class;
        }
        
        private static class ParamsPaymentTransferConfirm extends Params {
        
            @SerializedName("transferId")
            final String transferId;
        
            private ParamsPaymentTransferConfirm(String transferId) {
                this.transferId = transferId;
            }
        }
    }
}
