package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer
import uz.onlinetaxi.driver.R

/**
 * The bank's answer to adding the driver as its customer: once added, the card is attached through
 * the acquiring client; each outcome is told in a toast.
 */
class InitCustomerCallback(private val view: TinkoffView) : Callback<ResponseAddCustomer> {

    override fun onResponse(call: Call<ResponseAddCustomer>, response: Response<ResponseAddCustomer>) {
        // The && short-circuits, so the card is attached only after the bank reports success. A
        // null body, a false Success or no acquiring client all count as not attached.
        val attached = response.body()?.Success == true && view.getAcquiring()?.attachCard(view.getWorkerName()) == true
        Toast.makeText(view.context, if (attached) R.string.card_attached else R.string.card_not_attached, Toast.LENGTH_LONG).show()
    }

    override fun onFailure(call: Call<ResponseAddCustomer>, t: Throwable) {
        Toast.makeText(view.context, t.localizedMessage, Toast.LENGTH_LONG).show()
    }
}
