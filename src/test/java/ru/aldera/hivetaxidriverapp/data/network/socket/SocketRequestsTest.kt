/*
 * Runs the app's socket requests against a local FleetServer through Fleet, one scenario per test.
 * The scenarios are session auth PIN checks, return-trip addresses, transfers and the ledger,
 * wallet top-ups, shifts with orders and route edits, and lookups of addresses, routes, location,
 * settings and news. Each reply is a bus event with no subscriber, which fleet.await takes in
 * arrival order. Server-side effects are read from the server's own lists and driver objects. A
 * new Fleet per test, stopped in tearDown, keeps servers and sessions from carrying over.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.*
import ru.aldera.hivetaxidriverapp.domain.bus.*
import com.google.gson.Gson
import standin.server.FleetServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SocketRequestsTest {
    private val fleet = Fleet()

    @After
    fun tearDown() = fleet.stop()

    /**
     * Builds a WS_Address whose point stores longitude before latitude, the order the server's
     * coordinates use throughout these tests.
     */
    private fun address(text: String, lat: Double, lon: Double) = WS_Address().apply {
        stringAddressSearch = text
        point = WS_Address.Point().apply { coordinates = doubleArrayOf(lon, lat) }
    }

    @Test
    fun sessionAuthRefusesAWrongPinAndStoresTheDriver() {
        // connect() only fetches the server list; saving the login and PIN by hand lets the test
        // try a wrong PIN, which login() would not.
        fleet.connect()
        App.getComponent().preferences().saveLogin("token-1", "car")
        App.getComponent().shiftSettings().savePin("9999")
        WSSessionAuth.request()
        // 9999 is not the driver's PIN 1234, so auth replies with error -10010 and the app records
        // no entered PIN.
        assertEquals(-10010, fleet.await(BusFValidatePin::class.java).error!!.code)
        assertFalse(App.pinEntered)

        App.getComponent().shiftSettings().savePin("1234")
        WSSessionAuth.request()
        assertNull(fleet.await(BusFValidatePin::class.java).error)
        // The driver id 1 stored here is the id Fleet gave the driver.
        assertEquals(1L, App.getComponent().preferences().driverId)
        assertTrue(App.pinEntered)
    }

    @Test
    fun returnTripSetGetAndReset() {
        fleet.login()
        WSReturnTripSetUp.request(address("Amir Temur 1", 41.31, 69.28))
        assertTrue(fleet.await(BusReturnTripSetUp::class.java).success)
        WSReturnTripGet.request()
        assertEquals("Amir Temur 1", fleet.await(BusReturnTripGet::class.java).address!!.stringAddressSearch)
        assertEquals("Amir Temur 1", App.getComponent().returnTripStore.returnTripAddress!!.stringAddressSearch)

        // An address with neither text nor point is refused.
        WSReturnTripSetUp.request(WS_Address())
        assertFalse(fleet.await(BusReturnTripSetUp::class.java).success)
        WSReturnTripReset.request()
        assertTrue(fleet.await(BusReturnTripReset::class.java).success)
        WSReturnTripGet.request()
        assertNull(fleet.await(BusReturnTripGet::class.java).address)
        // Reset clears the address both on the server and in the app's store.
        assertNull(App.getComponent().returnTripStore.returnTripAddress)
    }

    @Test
    fun transferMovesMoneyAndTheLedgerShowsIt() {
        fleet.login()
        // Recipient 999 matches neither fleet driver and gets -20030. Asking for 500, more than
        // the sender's 100.00, gets -20033.
        WSPaymentTransferBegin.request("999", BigDecimal.ONE)
        assertEquals(-20030, fleet.await(BusPaymentTransferBegin::class.java).errorCode)
        WSPaymentTransferBegin.request("202", BigDecimal("500"))
        assertEquals(-20033, fleet.await(BusPaymentTransferBegin::class.java).errorCode)

        WSPaymentTransferBegin.request("202", BigDecimal("25.50"))
        val begun = fleet.await(BusPaymentTransferBegin::class.java).result!!
        assertEquals("Bobur Aliev", begun.recipient.name)
        WSPaymentTransferConfirm.request(begun.transferId)
        fleet.await(BusPaymentTransferConfirmCome::class.java)
        // After confirming, the sender has 100.00 - 25.50 = 74.50, and the recipient has 10.00 +
        // 25.50 = 35.50.
        assertEquals(BigDecimal("74.50"), fleet.driver.balance)
        assertEquals(BigDecimal("35.50"), fleet.other.balance)

        // The returned request id lets the reply be matched to this request; the range spans the
        // transfer, which appears as a single payment of -25.5 on the sender's side.
        val requestId = WSReportPayments.request("2000-01-01T00:00:00", "2999-01-01T00:00:00")
        val report = fleet.await(BusReportPaymentCome::class.java)
        assertEquals(requestId, report.requestId)
        assertEquals(-25.5, report.payments!!.single().amount, 0.001)

        WSPaymentDetails.request(report.payments!!.single().id)
        assertEquals("Transfer to 202", fleet.await(BusPaymentDetailsCome::class.java).comment)
        WSPaymentDetails.request(1)
        assertEquals(-20020, fleet.await(BusPaymentDetailsCome::class.java).errorCode)
    }

    @Test
    fun qiwiTopUpWithTheOrganizationsCredentials() {
        // The organization is registered under the package the helper is then set to, and its
        // credentials carry org id 7 and the +998 prefix.
        fleet.server.organizations.add(FleetServer.Organization("uz.onlinetaxi.driver", "Online Taxi",
            FleetServer.Credentials("qiwi", true, 7, listOf("+998"))))
        App.getComponent().network().getCentralLoginHelper().setOrganizationPackage("uz.onlinetaxi.driver")
        fleet.login()
        WSPaymentGetCredentials.request()
        assertEquals(7L, fleet.await(BusPaymentCredentialsCome::class.java).payments.orgId)
        WSPaymentQiwiWalletToOrg.request("+998901234567", "50")
        fleet.await(BusPaymentQiwiWalletToOrg::class.java)
        // No reply is awaited for this number, which lacks the +998 prefix. The test waits until
        // the server has logged both top-up calls, then finds one top-up recorded and the balance
        // still at 100.00.
        WSPaymentQiwiWalletToOrg.request("12", "50")
        fleet.until { fleet.server.calls.count { it == "Payment.QiwiWallet.toOrg" } == 2 }
        // One top-up accepted, unpaid until the wallet pays.
        assertEquals(listOf(BigDecimal("50")), fleet.server.topUps.map { it.amount })
        assertEquals(BigDecimal("100.00"), fleet.driver.balance)
    }

    @Test
    fun shiftOrdersAndRouteEditing() {
        fleet.server.tariffs.add(FleetServer.Tariff(5, "Comfort", listOf(1, 2)))
        fleet.login()
        val route = listOf(address("Chorsu", 41.32, 69.23), address("Airport", 41.26, 69.28))
        // Submitted before the shift begins, the order is not created.
        WSOrdersSubmit.request(5, listOf(1L), route)
        fleet.await(BusOrdersSubmit::class.java)
        assertTrue(fleet.server.orders.isEmpty())

        WSShiftBegin.request()
        assertTrue(fleet.await(BusShiftStateChanged::class.java).onShift)
        // Option 3 is not among tariff 5's options 1 and 2, and no order is made; with option 1
        // one is.
        WSOrdersSubmit.request(5, listOf(3L), route)
        fleet.await(BusOrdersSubmit::class.java)
        assertTrue(fleet.server.orders.isEmpty())
        WSOrdersSubmit.request(5, listOf(1L), route)
        fleet.await(BusOrdersSubmit::class.java)
        val order = fleet.server.orders.single()
        assertEquals(listOf(1L), order.options)

        // Cutting the route to its first point succeeds, and the server's stored route then has
        // one entry.
        WSOrderEditRoute.request(order.id, route.take(1))
        assertNull(fleet.await(BusOrderEditRoute::class.java).error)
        assertEquals(1, order.route.asJsonArray.size())
        WSOrderArrived.request(order.id)
        // Order.arrived has no awaited event, so the test waits for the server to log the call
        // before editing again.
        fleet.until { fleet.server.calls.contains("Order.arrived") }
        WSOrderEditRoute.request(order.id, emptyList())
        // After arrival, an edit with an empty route is refused with -20010.
        assertEquals(-20010, fleet.await(BusOrderEditRoute::class.java).error!!.code)

        WSShiftEnd.request()
        assertFalse(fleet.await(BusShiftStateChanged::class.java).onShift)
        // With the balance at -5 the next shift start fails; its data is JSON text that Gson reads
        // into ShiftBeginErrorData, whose cause names the balance.
        fleet.driver.balance = BigDecimal("-5")
        WSShiftBegin.request()
        val data = Gson().fromJson(fleet.await(BusShiftBeginError::class.java).data, WSShiftBegin.ShiftBeginErrorData::class.java)
        assertEquals("balance", data.cause)
        assertFalse(fleet.driver.onShift)
    }

    @Test
    fun addressesRoutesLocationAndSettings() {
        // Coordinates are longitude first: Near is 0.01 degrees off the query in each axis, Far
        // 0.2 and 0.25, so results come nearest first.
        fleet.server.addresses.add("Far" to doubleArrayOf(69.5, 41.5))
        fleet.server.addresses.add("Near" to doubleArrayOf(69.24, 41.31))
        fleet.server.news.add(FleetServer.News(1, "2026-12-01T10:00:00", "Old", "a"))
        fleet.server.news.add(FleetServer.News(2, "2026-12-10T10:00:00", "New", "b"))
        fleet.login()

        val requestId = WSAddressFindNearest.request(41.3, 69.25)
        val nearest = fleet.await(BusAddressFindNearest::class.java)
        assertEquals(requestId, nearest.requestId)
        assertEquals(listOf("Near", "Far"), nearest.result!!.map { it.stringAddressSearch })

        // Three positions give two legs; a leg's points are [longitude, latitude], so the first
        // leg's second point is the middle position 41.4, 69.3.
        WSAddressGetRoute.request(arrayListOf(GpsPosition(41.3, 69.2), GpsPosition(41.4, 69.3), GpsPosition(41.5, 69.4)))
        val legs = fleet.await(BusResultWSAddressGetRoute::class.java).result!!
        assertEquals(2, legs.size)
        assertEquals(listOf(69.3, 41.4), legs[0].points[1])

        // Of two sends, one with latitude 0.0, a single BusUPDWSSendLocation is left to claim, and
        // the driver's stored location holds longitude 69.2 first.
        WSSendLocation.request(0.0, 69.2)
        WSSendLocation.request(41.3, 69.2)
        fleet.await(BusUPDWSSendLocation::class.java)
        fleet.until { fleet.driver.lastLocation != null }
        assertEquals(69.2, fleet.driver.lastLocation!![0], 0.0)
        assertTrue(fleet.events.none { it is BusUPDWSSendLocation })

        WSAutoOfferMute.request()
        fleet.until { fleet.driver.autoOfferMuted }
        // Only the FCM token is waited for, so the unmute sent before it is expected to have
        // reached the server by then.
        WSAutoOfferUnMute.request()
        WSAppRegisterFcm.request("fcm-1")
        fleet.until { fleet.driver.fcmToken == "fcm-1" }
        assertFalse(fleet.driver.autoOfferMuted)
        // The first request returns only the newer of the two items.
        WSCarFleetNews.request(1)
        assertEquals(listOf("New"), fleet.await(BusCarFleetNews::class.java).news.map { it.title })
        // The next page: the news older than the newest one shown.
        graphics.paths.NetworkPathHelper().sendToNetwork("2026-12-10T10:00:00")
        assertEquals(listOf("Old"), fleet.await(BusCarFleetNews::class.java).news.map { it.title })
    }
}
