/*
 * Applies the server's balance push: the new amount is written into the stored account when one
 * exists, and only then posted, so subscribers that read the account already see it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusBalanceChanged;

/**
 * The server's "Balance.updated" push: the driver's balance now.
 */
public final class WSBalanceUpdated extends WSMessage {

    Params params;

    static final class Params {
        BigDecimal balance;
    }

    @Override
    public void handle() {
        super.handle();
        // With no account stored yet, for instance before Session.auth has saved one, only the
        // event carries the balance.
        if (App.getComponent().preferences().account != null) App.getComponent().preferences().account.balance = params.balance;
        App.getComponent().hiveBus().post(new BusBalanceChanged(params.balance));
    }
}
