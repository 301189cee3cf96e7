/*
 * Screen for picking a saved payment card, entering an amount and adding a card. onCreate binds
 * the fields with ButterKnife, sets up the toolbar and the acquiring client, and loads cards on an
 * IO coroutine. The result is posted to the main thread, where showCards builds one row per
 * non-deleted card and records it in cardViews. cardViews is the shared state: the selected card
 * is the row whose marker is VISIBLE, and removing a card drops both its row and its entry.
 * Continue works in two presses, first revealing the amount field and then checking it. Adding a
 * card first asks the API for the customer and otherwise starts customer creation.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.driver.prefs.AppPreferences
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import databinding.TinkoffBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.utils.Constants
import ru.aldera.hivetaxidriverapp.utils.ThemeUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi
import ru.tinkoff.acquiring.sdk.b_2
import uz.onlinetaxi.driver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class TinkoffView(
    binding: TinkoffBinding, presenter: TinkoffPresenter, context: Context
) : BaseFrameLayout<TinkoffBinding, TinkoffPresenter>(binding, presenter, context) {

    @BindView(R.id.pc_toolbar)
    lateinit var vToolbar: Toolbar
    @BindView(R.id.pc_cardlist)
    lateinit var vCardList: LinearLayout
    @BindView(R.id.pc_continue)
    lateinit var vContinue: View
    @BindView(R.id.oferta_link)
    lateinit var ofertaLink: View
    @BindView(R.id.pc_money_placement)
    lateinit var vMoneyPlacement: LinearLayout
    @BindView(R.id.pc_money_summ)
    lateinit var vMoneySum: EditText
    @BindView(R.id.pc_comission_value)
    lateinit var comissionValue: TextView

    /**
     * Both fields read from the app component while this view is constructed, so the component
     * must exist before the view is created.
     */
    private val repository: AppPreferences = App.getComponent().preferences()
    private val api: TinkoffApi = App.getComponent().getApiProvider().getTinkoffApi()
    private var acquiringClient: b_2? = null
    /**
     * One entry per card row, in display order. Index 0 is the first row shown and gets the
     * default selection.
     */
    private val cardViews: ArrayList<CardItem> = ArrayList()

    override fun onCreate() {
        super.onCreate()

        // Bind views through ButterKnife
        ButterKnife.bind(this)

        b_2.l()

        // The hint is "0" followed directly by the currency suffix with no space, so it reads
        // "0so’m".
        vMoneySum.hint = String.format("0%s", "so\u2019m")

        acquiringClient = b_2(null, null, null)

        vToolbar.setTitle(context.getString(R.string.bank_card))
        vToolbar.setOnBackClickListener { handleBack() }

        // Loading runs off the main thread, and its result is passed back through post, because
        // views may only be touched on the main thread.
        scope.launch(Dispatchers.IO) { loadCards() }
        comissionValue.visibility = GONE
    }

    /**
     * While the amount panel is open, back only closes it. A later press leaves the screen through
     * the presenter.
     */
    private fun handleBack() {
        if (vMoneyPlacement.visibility == VISIBLE) {
            vMoneyPlacement.visibility = GONE
        } else {
            presenter.back()
        }
    }

    private fun loadCards() {
        val response: Array<PaymentCard>? = null
        post { showCards(response) }
    }

    private fun showCards(response: Array<PaymentCard>?) {
        vCardList.removeAllViews()
        // A null or empty result hides Continue and the offer link, leaving only the list area and
        // the add-card button.
        if (response == null || response.isEmpty()) {
            vContinue.visibility = GONE
            ofertaLink.visibility = GONE
            return
        }
        val inflater = LayoutInflater.from(vCardList.context)
        var isEmpty = true
        for (card in response) {
            // Deleted cards get neither a row nor an entry, so a list holding only deleted cards
            // ends in the same state as an empty one through isEmpty.
            if (card.status == CardStatus.DELETED) continue
            val iCardView = inflater.inflate(R.layout.i_pay_card, vCardList, false)
            (iCardView.findViewById<View>(R.id.ipc_name) as TextView).text = card.title
            val deleteView = iCardView.findViewById<ImageView>(R.id.ipc_garbage)
            deleteView.setImageResource(
                if (ThemeUtils.isLightTheme(context)) R.drawable.garbage
                else R.drawable.garbage_n
            )
            vCardList.addView(iCardView)
            val selectedView = iCardView.findViewById<View>(R.id.ipc_selected)
            val item = CardItem(card, selectedView)
            cardViews.add(item)
            // Each lambda captures its own row, item and card, so every row deletes and selects
            // only itself.
            deleteView.setOnClickListener { removeCard(iCardView, item, card) }
            iCardView.setOnClickListener { selectCard(selectedView) }
            isEmpty = false
        }

        // When at least one row exists, the first entry's marker is shown as the default choice.
        // The offer link stays hidden in both branches.
        if (isEmpty) {
            vContinue.visibility = GONE
            ofertaLink.visibility = GONE
        } else {
            cardViews[0].selectedView.visibility = VISIBLE
            vContinue.visibility = VISIBLE
            ofertaLink.visibility = GONE
        }
    }


    @OnClick(R.id.pc_add_card_btn)
    fun onAddCardClicked() {
        // The worker name serves as the email, for example workerId 42 gives "worker_42". If
        // hashing throws, data stays null and the request is still sent.
        val email = buildWorkerName()
        var data: String? = null
        try {
            data = sha256(email + null + null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        api.getCustomer(null, email, data).enqueue(object : Callback<ResponseAddCustomer> {
            override fun onResponse(call: Call<ResponseAddCustomer>, response: Response<ResponseAddCustomer>) {
                val customer = response.body()
                // Success leads to acquiring. Any other result, an error without a body too, sends
                // initAddCustomer for the same worker.
                if (customer?.Success == true) {
                    startAcquiring()
                } else {
                    initCustomer()
                }
            }

            // Retrofit calls this only for network or conversion failures. HTTP error codes arrive
            // in onResponse instead, and this path shows the message as a long toast.
            override fun onFailure(call: Call<ResponseAddCustomer>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_LONG).show()
            }
        })
    }

    @OnClick(R.id.pc_continue)
    fun onContinueClicked() {
        // With no rows on screen, Continue does nothing.
        if (cardViews.size == 0) return

        // The pick is the first entry whose marker is VISIBLE. Rows set to INVISIBLE by selectCard
        // never count.
        var pick: PaymentCard? = null
        for (item in cardViews) {
            if (item.selectedView.visibility == VISIBLE) {
                pick = item.card
                break
            }
        }

        // Rows can exist with nothing selected, for example after the selected row was removed. In
        // that case Continue acts like the add-card button.
        if (pick == null) {
            onAddCardClicked()
            return
        }

        // Only a press while the amount panel is already open checks the amount. The first press
        // just reveals the panel.
        if(vMoneyPlacement.visibility == VISIBLE) {
            var summ: String = vMoneySum.text.toString()
            // An empty field becomes "0" so it fails the check below: "" becomes "0", which parses
            // to 0.0 and shows the warning.
            if(summ.length == 0) summ = "0"

            // An amount that is not a plain number gets the same warning as zero.
            if ((summ.toDoubleOrNull() ?: 0.0) <= 0) {
                Toast.makeText(context, R.string.text_set_summ, Toast.LENGTH_LONG).show()
                return
            }

            comissionValue.visibility = GONE
            val title = context.getString(R.string.fc_pay_title)
            val comission = repository.contacts.get(0).value.replace("+", "")
            val comissionType = Constants.comissionType
            val workerName = buildWorkerName()
            // No terminal key is available, so the payment cannot be started
            throw NullPointerException("terminalKey must not be null")
        } else {
            vMoneyPlacement.visibility = VISIBLE
        }
    }


    @OnClick(R.id.oferta_link)
    fun onOfertaLink() {
        presenter.openOferta()
    }

    /**
     * Exposes the worker name and the acquiring client to other code. The client stays null until
     * onCreate has run.
     */
    fun getWorkerName(): String {
        return buildWorkerName()
    }

    fun getAcquiring(): b_2? {
        return acquiringClient
    }

    @SuppressLint("DefaultLocale")
    private fun buildWorkerName(): String {
        // Formats the stored id without padding, so worker 7 gives "worker_7".
        val workerId: Int = repository.workerId
        return String.format("worker_%d", workerId)
    }

    /**
     * The row and its entry are removed right away on the main thread, and the card state is
     * deleted on IO afterward. If the removed row was selected, no row stays selected.
     */
    private fun removeCard(iCardView: View, item: CardItem, card: PaymentCard) {
        vCardList.removeView(iCardView)
        cardViews.remove(item)

        scope.launch(Dispatchers.IO) { deleteCardState(this@TinkoffView, card) }
    }

    /**
     * Markers are set to INVISIBLE rather than GONE, so each row keeps its layout size when
     * deselected.
     */
    private fun selectCard(selectedView: View) {
        for (item in cardViews) {
            item.selectedView.visibility = INVISIBLE
        }
        selectedView.visibility = VISIBLE
    }

    /**
     * Uses the same worker name and hash as onAddCardClicked but calls initAddCustomer. The reply
     * goes to an InitCustomerCallback that holds this view.
     */
    private fun initCustomer() {
        val email = buildWorkerName()
        var data: String? = null
        try {
            data = sha256(email + null + null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        api.initAddCustomer(null, email, data).enqueue(InitCustomerCallback(this))
    }

    private fun startAcquiring(): Nothing {
        buildWorkerName()
        // No terminal key is available, so the payment cannot be started
        throw NullPointerException("terminalKey must not be null")
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun sha256(base: String): String {
        val digest = MessageDigest.getInstance("SHA-256")

        // The digest comes fresh from getInstance, so the reset does not change the result.
        digest.reset()

        val hash = digest.digest(base.toByteArray(Charset.forName("UTF-8")))
        val hexString = StringBuilder()

        // Each unsigned byte is offset by 256 and the leading digit is dropped, leaving two digits
        for (i in hash.indices) {
            // Adding 256 makes every value three hex digits, and dropping the first digit keeps a
            // zero-padded pair. Byte -1 becomes 255, then 511, "1ff" and finally "ff". Byte 10
            // becomes 266, "10a" and "0a". The 32-byte hash therefore yields 64 lowercase hex
            // characters.
            val hex = ((hash[i].toInt() and 0xff) + 256).toString(16)
            hexString.append(hex.substring(1))
        }

        return hexString.toString()
    }
}
