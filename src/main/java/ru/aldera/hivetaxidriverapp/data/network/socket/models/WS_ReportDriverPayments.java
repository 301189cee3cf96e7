package ru.aldera.hivetaxidriverapp.data.network.socket.models;

/**
 * A ledger row: a payment into (amount above zero) or out of the driver's balance.
 */
public class WS_ReportDriverPayments {
    public long id;
    public String date;
    /**
     * The sign gives the direction. For example, -50.0 is a payment out.
     */
    public double amount;
    public String kind;
    public String comment;
}
