/*
 * Turns each informational push from the server into a bus event chosen by its method name. EVENTS
 * maps the method string to an event class, and handle() uses Gson to read the push's params JSON
 * into an instance of that class, then posts it. Two pushes also change stored state before the
 * post. "App.forceUpdate" sets the force-update flag, and "DriverPlans.active" stores the event as
 * the active plan, so subscribers woken by the event already find both in preferences.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionInProgress;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionRequired;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated;
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress;
import ru.aldera.hivetaxidriverapp.domain.bus.BusNewOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusNotificationText;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError;

/**
 * A server push that only tells something: its params are read into the bus event its method
 * names, which is posted.
 */
public final class WSServerPush extends WSMessage {

    /**
     * Seventeen entries, filled once when the class loads. A new push type needs a key here that
     * matches its method string exactly, and an event class whose fields Gson can match to the
     * keys in the params.
     */
    public static final Map<String, Class<?>> EVENTS = new HashMap<>();

    static {
        EVENTS.put("Session.logout", BusOnLogOut.class);
        EVENTS.put("Session.restart", BusRestartWsSession.class);
        EVENTS.put("Server.error", BusServerError.class);
        EVENTS.put("App.forceUpdate", BusForceUpdateApp.class);
        EVENTS.put("Inspection.required", BusInspectionRequired.class);
        EVENTS.put("Inspection.inProgress", BusInspectionInProgress.class);
        EVENTS.put("Inspection.statusUpdated", BusInspectionStatusUpdated.class);
        EVENTS.put("DriverPlans.active", BusDriverPlansGetActive.class);
        EVENTS.put("DriverPlans.deactivated", BusDriverPlansDeactivated.class);
        EVENTS.put("Order.changed", BusOrderWasChanged.class);
        EVENTS.put("Order.passengerComing", BusPassengerIsComing.class);
        EVENTS.put("Order.paymentTypeChanged", BusPaymentTypeChanged.class);
        EVENTS.put("Order.leaveSubmissionAddress", BusLeaveSubmissionAddress.class);
        EVENTS.put("Order.takeError", BusTakeOrderError.class);
        EVENTS.put("Order.new", BusNewOrder.class);
        EVENTS.put("Notification.text", BusNotificationText.class);
        EVENTS.put("Chat.message", BusChatMessage.class);
    }

    /**
     * Both are read straight from the push frame; params stays a raw JsonObject because its shape
     * depends on method.
     */
    String method;
    JsonObject params;

    @Override
    public void handle() {
        super.handle();
        // Runs before the event is built and posted, so subscribers to BusForceUpdateApp already
        // find the flag set.
        if (method.equals("App.forceUpdate")) App.getComponent().preferences().setForceUpdate(true);
        // A push with no params still yields an event: an empty object gives an instance with
        // default field values, whereas a null element would make Gson return null. For example,
        // "Session.logout" without params still posts a BusOnLogOut.
        Object event = new Gson().fromJson(params == null ? new JsonObject() : params, EVENTS.get(method));
        // Tests the built event's class rather than the method string, so the stored plan follows
        // whatever class EVENTS maps to.
        if (event instanceof BusDriverPlansGetActive) App.getComponent().preferences().activePlan = (BusDriverPlansGetActive) event;
        App.getComponent().hiveBus().post(event);
    }
}
