/*
 * Builds the money screen from MoneyInteractor's state, and the interactor tells the screen to
 * refresh through onChanged whenever the form flag, QIWI availability or the balance changes.
 * init() registers on the bus and asks the server for payment credentials, and that answer decides
 * whether the QIWI row is offered. A top-up keeps its phone and amount as pending until the server
 * answers; the answer closes the form and opens the success screen. onDestroy unregisters from the
 * bus, so init and onDestroy must come in pairs.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import app.rib.RibComponent
import bindings.QiwiSuccessComponent
import bindings.QiwiSuccessRouter
import com.squareup.otto.Subscribe
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.domain.bus.BusBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyComponent
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import transactions.TransactionsComponent
import transactions.TransactionsPresenter
import transfer.TransferMoneyPresenter
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffComponent
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The money card's screen: the balance, the transactions, a transfer to another driver, and a
 * top-up from a QIWI wallet when the fleet takes it (its form is here).
 */
class MoneyRouter(component: MoneyComponent) : Router<MoneyInteractor, MoneyComponent>(component) {

    override val isScreen: Boolean get() = true

    /**
     * The content reads qiwiForm and qiwiAvailable as it is built, so it shows either the menu
     * rows or the form; the trailing also step hooks onChanged to this screen's refresh.
     */
    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        val interactor = interactor()
        title(context.getString(R.string.money_balance, interactor.balance()))
        if (!interactor.qiwiForm) {
            line(context.getString(R.string.money_transactions)) { interactor.openTransactions() }
            line(context.getString(R.string.menu_transfer)) { interactor.openTransfer() }
            // The QIWI row appears only after the credentials answer has marked QIWI available.
            if (interactor.qiwiAvailable) line(context.getString(R.string.pay_qiwi_header)) { interactor.showQiwiForm(true) }
            line(context.getString(R.string.bank_card)) { interactor.openBankCard() }
        } else {
            val phone = EditText(context).apply {
                hint = context.getString(R.string.qiwi_phone)
                inputType = InputType.TYPE_CLASS_PHONE
            }
            val amount = EditText(context).apply {
                hint = context.getString(R.string.qiwi_amount)
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            addView(phone)
            addView(amount)
            // Both fields are read at the tap, and topUp ignores an amount that is not a number.
            button(context.getString(R.string.qiwi_pay)) { interactor.topUp(phone.text.toString(), amount.text.toString()) }
        }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }

    /**
     * While the form is open, back closes it and is consumed; otherwise false lets navigation go
     * back.
     */
    override fun handleBack(): Boolean {
        if (!interactor().qiwiForm) return false
        interactor().showQiwiForm(false)
        return true
    }
}

class MoneyComponent(private val interactor: MoneyInteractor) : RibComponent<MoneyInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        fun build() = MoneyComponent(MoneyInteractor(app))
    }
}

class MoneyInteractor(private val app: AppComponent) : BaseInteractor() {
    private val bus = app.hiveBus()
    /**
     * The phone and normalized amount of the top-up awaiting the server's answer; null when none
     * is outstanding.
     */
    private var pending: Pair<String, String>? = null

    var qiwiAvailable = false
        private set
    var qiwiForm = false
        private set
    /**
     * Set by MoneyRouter to refresh its screen; changes made before it is set notify no one.
     */
    var onChanged: (() -> Unit)? = null

    fun init() {
        bus.register(this)
        WSPaymentGetCredentials.request()
    }

    /**
     * Empty text when there is no account or no balance.
     */
    fun balance() = app.preferences().account?.balance?.toPlainString() ?: ""

    /**
     * Each of these opens a screen on the navigation stack; the callback calls the new presenter's
     * init().
     */
    fun openTransactions() = Navigation.open(TransactionsRouter(TransactionsComponent.Builder(bus).build())) { (it as TransactionsPresenter).init() }

    fun openTransfer() = Navigation.open(TransferMoneyRouter(TransferMoneyComponent.Builder(app).build())) { (it as TransferMoneyPresenter).init() }

    fun openBankCard() = Navigation.open(TinkoffRouter(TinkoffComponent.Builder().build()))

    fun showQiwiForm(show: Boolean) {
        qiwiForm = show
        onChanged?.invoke()
    }

    fun topUp(phone: String, amount: String) {
        // A non-numeric amount stops here and sends no request. The text is normalized (for
        // example, "1e3" becomes "1000"), and that value is both sent and kept for the success
        // screen.
        val sum = amount.toBigDecimalOrNull() ?: return
        pending = phone to sum.toPlainString()
        WSPaymentQiwiWalletToOrg.request(phone, sum.toPlainString())
    }

    @Subscribe
    fun onBusPaymentCredentialsCome(event: BusPaymentCredentialsCome) {
        // Needs both the availability flag and an account type of exactly "qiwi".
        qiwiAvailable = event.payments.available && event.payments.accountType == "qiwi"
        onChanged?.invoke()
    }

    @Subscribe
    fun onBusPaymentQiwiWalletToOrg(event: BusPaymentQiwiWalletToOrg) {
        // An answer with nothing pending is ignored; clearing pending means a repeated answer
        // opens the success screen only once.
        val (phone, amount) = pending ?: return
        pending = null
        showQiwiForm(false)
        Navigation.open(QiwiSuccessRouter(QiwiSuccessComponent(amount, phone)))
    }

    @Subscribe
    fun onBusBalanceChanged(event: BusBalanceChanged) {
        // Only asks for a redraw; balance() reads the new value from preferences.
        onChanged?.invoke()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
