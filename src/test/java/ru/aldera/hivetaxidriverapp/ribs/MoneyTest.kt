/*
 * Drives the money screens under Robolectric against a fleet server whose data the tests both read
 * and change. Each test logs in through Fleet, starts MainActivity, drains the main looper and
 * opens the money screen from its home card. From there it clicks through the transfer,
 * transaction list, top-up and bank-card screens, finding each by its router tag in Navigation.
 * Assertions check what the views show and what the server recorded, such as balances, pending
 * top-ups, customer keys and the request body. Asynchronous replies are awaited with fleet.until;
 * idle only runs work already queued on the main looper.
 */
package ru.aldera.hivetaxidriverapp.ribs

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.tinkoff.acquiring.sdk.b_2
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import standin.server.FleetServer
import uz.onlinetaxi.driver.R
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh Fleet, which
     * tearDown stops.
     */
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    /**
     * Runs the tasks already posted to the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The order matters: permission is granted, then login, then MainActivity is built and the
     * looper drained so HomeRouter exists when it is looked up. The returned view is the
     * MoneyRouter root, whose direct children the tests index by position.
     */
    private fun money(): ViewGroup {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        Navigation.find("HomeRouter")!!.view!!.findViewById<View>(R.id.cv_home_button_money).performClick()
        return Navigation.find("MoneyRouter")!!.view as ViewGroup
    }

    /**
     * Matches direct children by exact text; first throws NoSuchElementException when no row
     * matches, which fails the test.
     */
    private fun ViewGroup.line(text: String) = (0 until childCount).map { getChildAt(it) }.first { (it as? TextView)?.text == text }

    @Test
    fun transferMovesMoneyAndTheLedgerShowsIt() {
        val money = money()
        // Child 0 is the balance line, and the logged-in driver starts at 100.00.
        assertEquals("Balance: 100.00", (money.getChildAt(0) as TextView).text)
        money.line("Transfer to a driver").performClick()
        val transfer = Navigation.find("TransferMoneyRouter")!!.view!!
        // Driver 202 and amount 30 are entered. After next, the test waits for the server's name
        // reply to fill in before it presses continue.
        transfer.findViewById<EditText>(R.id.et_fragment_transfer_money_driver).setText("202")
        transfer.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText("30")
        transfer.findViewById<View>(R.id.ib_fragment_transfer_money_next).performClick()
        fleet.until { transfer.findViewById<TextView>(R.id.tv_fragment_transfer_money_driver_name_value).text == "Bobur Aliev" }
        idle()
        transfer.findViewById<Button>(R.id.btn_fragment_transfer_money_continue).performClick()
        // The transfer screen closes once the server accepts: 100.00 minus 30 leaves 70.00 for
        // this driver, and the other driver shows 40.00.
        fleet.until { !Navigation.contains("TransferMoneyRouter") }
        assertEquals(BigDecimal("70.00"), fleet.driver.balance)
        assertEquals(BigDecimal("40.00"), fleet.other.balance)
        // The money screen stays open underneath, and its balance line updates to 70.00
        // asynchronously.
        fleet.until { (money.getChildAt(0) as TextView).text == "Balance: 70.00" }

        // This row is added straight to the server's ledger, so the list is expected to hold two
        // items after the transfer.
        fleet.server.ledger.add(FleetServer.LedgerRow(7, 1, "2026-12-01T10:00:00", BigDecimal("15"), "order", "Order 7", "Chorsu"))
        idle()
        money.line("Transactions").performClick()
        val transactions = Navigation.find("TransactionsRouter")!!.view!!
        val list = transactions.findViewById<RecyclerView>(R.id.rv_transactions_list)
        fleet.until { list.adapter!!.itemCount == 2 }
        // With the withdrawal filter on, one of the two items remains.
        transactions.findViewById<View>(R.id.ll_money_filter_withdrawal).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        transactions.findViewById<View>(R.id.ll_money_filter_replenishments).performClick()
        idle()
        // The RecyclerView gets no real layout here, so it is measured and laid out by hand before
        // child 0 exists to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        // Every retry drains the looper and lays the list out again, until the first child's text
        // ends with the row's place text.
        fleet.until { idle(); list.measure(0, 0); list.layout(0, 0, 1000, 2000); (list.getChildAt(0) as TextView).text.endsWith("Chorsu") }
    }

    @Test
    fun qiwiTopUpShowsItsSuccess() {
        // An organization with credentials is registered under the app package, and the login
        // helper is set to that package so the money screen can offer the extra top-up row.
        fleet.server.organizations.add(FleetServer.Organization("uz.onlinetaxi.driver", "Online Taxi",
            FleetServer.Credentials("qiwi", true, 7, listOf("+998"))))
        App.getComponent().network().getCentralLoginHelper().setOrganizationPackage("uz.onlinetaxi.driver")
        val money = money()
        // The row appears only after the organization data arrives, so the test waits for it
        // before clicking.
        fleet.until { (0 until money.childCount).any { (money.getChildAt(it) as? TextView)?.text == "Top up from QIWI" } }
        // Tapping the row adds children 1 to 3: the phone field, the amount field and the send
        // button.
        money.line("Top up from QIWI").performClick()
        (money.getChildAt(1) as EditText).setText("+998901112233")
        (money.getChildAt(2) as EditText).setText("25")
        (money.getChildAt(3) as Button).performClick()
        fleet.until { Navigation.contains("QiwiSuccessRouter") }
        val success = Navigation.find("QiwiSuccessRouter")!!.view!!
        assertEquals("25 so’m", success.findViewById<TextView>(R.id.f_fpfinish_money_text_summa).text.toString())
        assertEquals("+998901112233", success.findViewById<TextView>(R.id.f_fpfinish_money_text_phone).text.toString())
        // The success screen is shown, but the balance is unchanged, because the server holds the
        // top-up as pending.
        assertEquals(BigDecimal("100.00"), fleet.driver.balance)
        fleet.server.pay(fleet.server.topUps.single())
        // Paying the single pending top-up of 25 makes the stored balance 100 + 25 = 125.
        // compareTo ignores scale, so 125.00 matches BigDecimal("125").
        fleet.until { App.getComponent().preferences().account!!.balance.compareTo(BigDecimal("125")) == 0 }
        success.findViewById<View>(R.id.qiwi_success_finish).performClick()
        assertFalse(Navigation.contains("QiwiSuccessRouter"))
    }

    @Test
    fun theBankCardScreenAddsTheDriverAsCustomerAndTheBillingStandInLeavesTheCardUnattached() {
        // The server's customer map is emptied so the key check below sees only what this screen
        // adds.
        fleet.server.customerCards.clear()
        // The acquiring endpoint is redirected to the fleet server through the network preferences
        // before the screen opens. commit writes synchronously.
        App.instance.getSharedPreferences("network", 0).edit().putString("acquiring_url", fleet.server.url("/acquiring/")).commit()
        money().line("Bank card").performClick()
        idle()
        val card = Navigation.find("TinkoffRouter")!!.view!!
        // The continue control starts hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.pc_continue).visibility)
        card.findViewById<View>(R.id.pc_add_card_btn).performClick()
        fleet.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.card_not_attached), ShadowToast.getTextOfLatestToast())
        // The first attempt registers the driver under the customer key worker_1, yet the toast
        // says the card was not attached.
        assertEquals(setOf("worker_1"), fleet.server.customerCards.keys)

        fleet.server.customerCards.clear()
        // b_2.allowAttachForTest is on only for the second attempt. The finally block turns it off
        // again, even when the wait fails.
        b_2.allowAttachForTest(true)
        try {
            idle()
            card.findViewById<View>(R.id.pc_add_card_btn).performClick()
            fleet.until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.card_attached) }
        } finally {
            b_2.allowAttachForTest(false)
        }
        // Child 0 of the toolbar acts as back and removes TinkoffRouter.
        card.findViewById<ViewGroup>(R.id.pc_toolbar).getChildAt(0).performClick()
        assertFalse(Navigation.contains("TinkoffRouter"))
    }

    @Test
    fun aBankErrorLeavesTheCardUnattachedAndTheTokenIsTheWholeHash() {
        // The acquiring_url setting is pointed at a server that fails. The returned handle lets
        // the test read the request the app sent.
        val bank = fleet.failingServer("acquiring_url")
        money().line("Bank card").performClick()
        idle()
        Navigation.find("TinkoffRouter")!!.view!!.findViewById<View>(R.id.pc_add_card_btn).performClick()
        fleet.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.card_not_attached), ShadowToast.getTextOfLatestToast())
        // The token input is the customer key followed by two null values rendered as text. With
        // %064x on a positive BigInteger, all 64 hex digits are printed, leading zeros included,
        // so the whole SHA-256 hash is compared.
        val hash = MessageDigest.getInstance("SHA-256").digest("worker_1nullnull".toByteArray())
        assertTrue(bank.takeRequest().body.readUtf8().endsWith("&Token=" + String.format("%064x", BigInteger(1, hash))))
        bank.shutdown()
    }
}
