/*
 * Retrofit calls to the bank's v2 acquiring endpoints. Each one is a form-encoded POST whose
 * answer is read as ResponseAddCustomer.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The bank's acquiring API: its customers (the driver is "worker_<id>") and their saved cards.
 */
interface TinkoffApi {

    /**
     * Retrofit leaves a null terminal key or token out of the form; the customer key is always
     * sent.
     */
    @FormUrlEncoded
    @POST("v2/GetCustomer")
    fun getCustomer(@Field("TerminalKey") terminalKey: String?, @Field("CustomerKey") customerKey: String,
                    @Field("Token") token: String?): Call<ResponseAddCustomer>

    @FormUrlEncoded
    @POST("v2/AddCustomer")
    fun initAddCustomer(@Field("TerminalKey") terminalKey: String?, @Field("CustomerKey") customerKey: String,
                        @Field("Token") token: String?): Call<ResponseAddCustomer>

    /**
     * Sends the card id where the other calls send a token, and reads the same answer type.
     */
    @FormUrlEncoded
    @POST("v2/RemoveCard")
    fun removeCard(@Field("TerminalKey") terminalKey: String?, @Field("CustomerKey") customerKey: String,
                   @Field("CardId") cardId: String): Call<ResponseAddCustomer>
}
