/*
 * Ends the driver's shift. Only a reply without an error clears the on-shift flag and posts the
 * off state. An error is only logged by WSMessage.handle(): nothing is posted, and the stored flag
 * stays as it was.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStateChanged;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Reply handler for "Shift.end": on success the driver is off shift.
 */
public final class WSShiftEnd extends WSMessage {

    public static void request() {
        AppSocket.of(App.instance).sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // Saved before the post, so subscribers that read preferences already see the driver
            // off shift.
            App.getComponent().preferences().setOnShift(false);
            App.instance.getComponent().hiveBus().post(new BusShiftStateChanged(false));
        }
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("Shift.end");
        }

        @Override
        public Class getHandlerClass() { return WSShiftEnd.class; }
    }
}
