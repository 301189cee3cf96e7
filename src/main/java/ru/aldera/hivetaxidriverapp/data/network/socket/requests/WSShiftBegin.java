/*
 * Starts the driver's shift and tells the app how it went. On success handle() marks the driver as
 * on shift in preferences, then posts the new state. On an error it posts BusShiftBeginError with
 * the error's data turned into a string, and the stored shift flag stays as it was.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStateChanged;

/**
 * Reply handler for "Shift.begin": on success the driver is on shift; a refusal carries its cause
 * and comment (ShiftBeginErrorData) in the error's data.
 */
public final class WSShiftBegin extends WSMessage {

    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // Saved before the post, so subscribers that read preferences already see the driver
            // on shift.
            App.getComponent().preferences().setOnShift(true);
            App.instance.getComponent().hiveBus().post(new BusShiftStateChanged(true));
        }
        else App.instance.getComponent().hiveBus().post(new BusShiftBeginError(String.valueOf(error.data)));
    }

    /**
     * Fields map to the keys "cause" and "comment" of the error's data.
     */
    public static final class ShiftBeginErrorData {

        @SerializedName("cause")
        public String cause;

        @SerializedName("comment")
        public String comment;
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("Shift.begin");
        }

        @Override
        public Class getHandlerClass() { return WSShiftBegin.class; }
    }
}
