/*
 * Opens the socket session and loads the driver's state from the reply. request() takes the login
 * token from preferences and the PIN from the shift settings and sends both. A reply with no error
 * and a result is spread across preferences, the app config and the PIN flag. Only then is
 * BusFValidatePin posted with the error, which is null on success, so subscribers run after the
 * state is in place.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.driver.prefs.DriverAccount;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;

/**
 * Reply handler for "Session.auth": opens the driver's session with the login token and the saved
 * PIN. On success the driver id, account, shift, the fleet's stop list, route edit right, driver
 * plans and the driver's acceptance of its agreement are stored and the PIN counts as entered;
 * either way the result is posted (error -10010: wrong PIN).
 */
public final class WSSessionAuth extends WSMessage {

    public static void request() {
        AppComponent component = App.getComponent();
        // Token and PIN are read when the request is sent; a PIN changed later takes another
        // request().
        AppSocket.of(App.instance).sendRequest(new Request(component.preferences().token(), component.shiftSettings().pin()));
    }

    @SerializedName("result")
    Result result;

    /**
     * Each field maps to the JSON key of the same name; when the server leaves a key out, the
     * booleans default to false and driverId to 0.
     */
    private static final class Result {
        @SerializedName("driverId")
        long driverId;

        @SerializedName("stopListId")
        String stopListId;

        @SerializedName("account")
        DriverAccount account;

        @SerializedName("routeEditAllowed")
        boolean routeEditAllowed;

        @SerializedName("onShift")
        boolean onShift;

        @SerializedName("driverPlansEnabled")
        boolean driverPlansEnabled;

        @SerializedName("agreementAccepted")
        boolean agreementAccepted;
    }

    @Override
    public void handle() {
        super.handle();
        // An error reply stores nothing. So does a reply with neither an error nor a result, which
        // still posts a null error below.
        if (error == null && result != null) {
            App.getComponent().preferences().saveDriverId(result.driverId);
            App.getComponent().preferences().stopListId = result.stopListId;
            // The account object is replaced whole; WSBalanceUpdated later writes its balance into
            // this same stored object.
            App.getComponent().preferences().account = result.account;
            App.getComponent().getConfig().routeEditAllowed = result.routeEditAllowed;
            App.getComponent().getConfig().agreementAccepted = result.agreementAccepted;
            App.getComponent().preferences().setOnShift(result.onShift);
            App.getComponent().preferences().setDriverPlansEnabled(result.driverPlansEnabled);
            // Set last, so the flag turns on only after every field above has been stored.
            App.setPinEntered(true);
        }
        App.instance.getComponent().hiveBus().post(new BusFValidatePin(error));
    }

    private static final class Request extends WSRequest {

        private Request(String token, String pin) {
            super("Session.auth");
            params = new ParamsAuth(token, pin);
        }

        @Override
        public Class getHandlerClass() { return WSSessionAuth.class; }

        private static final class ParamsAuth extends Params {
            final String token;
            final String pin;

            private ParamsAuth(String token, String pin) {
                this.token = token;
                this.pin = pin;
            }
        }
    }
}
