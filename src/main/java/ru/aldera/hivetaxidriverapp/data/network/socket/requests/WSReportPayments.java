/*
 * Requests the payments report between two bounds with "Report.payments" and publishes the list of
 * WS_ReportDriverPayments rows it returns. Unlike the other requests here, request() returns the
 * id of the sent request, and handle() puts the reply's id into the BusReportPaymentCome event, so
 * a subscriber can match a reply to the call that asked for it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReportPaymentCome;

public final class WSReportPayments extends WSMessage {
    
    public static int request(String begin, String end) {
        // The id is read from the object sendRequest returns; callers keep it to compare against
        // the id in the event.
        return AppSocket.of(App.instance).sendRequest(new Request(begin, end)).id;
    }
    
    @SerializedName("result")
    List<WS_ReportDriverPayments> result;
    
    @Override
    public void handle() {
        super.handle();
        // Posted whatever the reply holds; result is null when the reply has no result key.
        App.instance.getComponent().hiveBus().post(new BusReportPaymentCome(result, id));
    }
    
    private static final class Request extends WSRequest {
        
        private Request(String begin, String end) {
            super("Report.payments");
            params = new ParamsReportPayments(begin, end);
        }
    
        @Override
        public Class getHandlerClass() { return WSReportPayments.class; }
    
        private static final class ParamsReportPayments extends Params {
        
            @SerializedName("begin")
            final String begin;
        
            @SerializedName("end")
            final String end;
        
            /**
             * begin and end are passed as strings with no parsing or checking, so their format is
             * left to the caller.
             */
            private ParamsReportPayments(String begin, String end) {
                this.begin = begin;
                this.end = end;
            }
        }
    }
}
