package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

/**
 * The bank's answer about a customer: Success, or its error code and message.
 */
public class ResponseAddCustomer {
    /**
     * Capitalized to match the bank's JSON keys, which Gson reads by field name.
     */
    public boolean Success;
    public String ErrorCode;
    public String Message;
}
