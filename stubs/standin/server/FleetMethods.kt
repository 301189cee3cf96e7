// Part of the stand-in fleet server (see FleetServer.kt): what each socket method does for the
// driver whose session called it, computed from and written to the server's state.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.UUID

internal class FleetMethods(private val server: FleetServer, private val driver: FleetServer.Driver) {

    companion object {
        /** About a kilometre. */
        private const val NEAR_DEGREES = 0.01

        fun pushOrder(server: FleetServer, order: FleetServer.Order) = server.push(order.driverId, "Order.updated",
            mapOf("id" to order.id, "status" to order.status, "tariffId" to order.tariffId, "options" to order.options,
                "route" to order.route, "cost" to order.cost, "distance" to order.distance, "paymentType" to order.paymentType,
                "comment" to order.comment, "autoOffer" to order.autoOffer, "returnTrip" to order.returnTrip,
                "offerExpiresAt" to order.offerExpiresAt, "tariffConfig" to order.tariffConfig,
                "statusDeadlineAt" to order.statusDeadlineAt, "rideStartedAt" to order.rideStartedAt))

        /** The great-circle distance in metres. */
        fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val p1 = Math.toRadians(lat1)
            val p2 = Math.toRadians(lat2)
            val a = Math.sin((p2 - p1) / 2).let { it * it } +
                Math.cos(p1) * Math.cos(p2) * Math.sin(Math.toRadians(lon2 - lon1) / 2).let { it * it }
            return 6371000 * 2 * Math.asin(Math.sqrt(a))
        }
    }

    /** The wallet paid the top-up: the driver's balance moves, once. */
    fun pay(topUp: FleetServer.TopUp) {
        if (topUp.paid) return
        topUp.paid = true
        book(driver, topUp.amount, "qiwi", "Top-up from QIWI wallet ${topUp.phone}")
    }

    private fun book(to: FleetServer.Driver, amount: BigDecimal, kind: String, comment: String) {
        to.balance += amount
        server.ledger.add(FleetServer.LedgerRow(server.nextId(), to.id, server.now(), amount, kind, comment, null))
        server.push(to.id, "Balance.updated", mapOf("balance" to to.balance))
    }

    private fun address(text: String, point: DoubleArray): JsonElement = JsonObject().apply {
        addProperty("stringAddressSearch", text)
        add("point", JsonObject().apply {
            addProperty("type", "Point")
            add("coordinates", JsonArray().apply { add(point[0]); add(point[1]) })
        })
    }

    fun call(method: String, params: JsonObject): Any? = when (method) {
        "AutoOffer.mute" -> done { driver.autoOfferMuted = true }
        "AutoOffer.unMute" -> done { driver.autoOfferMuted = false }
        "App.registerFcm" -> done { driver.fcmToken = params["token"].asString }
        "Shift.begin" -> done {
            if (driver.balance.signum() < 0) {
                throw FleetServer.Fail(-20001, "Shift not begun", mapOf("cause" to "balance",
                    "comment" to "The balance is below zero: ${driver.balance}"))
            }
            driver.onShift = true
        }
        "Shift.end" -> done { driver.onShift = false }
        "Location.update" -> done {
            val coordinates = params["coordinates"].asJsonArray
            driver.lastLocation = doubleArrayOf(coordinates[0].asDouble, coordinates[1].asDouble)
        }
        "Orders.submit" -> submit(params)
        "Hitchhike.createTicket" -> ticket(params)
        "Order.arrived" -> orderStatus(params, from = 2, to = 3)
        "Order.underway" -> orderStatus(params, from = 3, to = 4)
        "Order.accept" -> {
            if (server.orders.any { it.driverId == driver.id && it.status in 2..4 }) {
                server.push(driver.id, "Order.takeError", mapOf("message" to "Finish your order first"))
                throw FleetServer.Fail(-20054, "You already have an order")
            }
            orderStatus(params, from = 1, to = 2)
        }
        "Order.finish" -> {
            order(params).cost = params["cost"].asBigDecimal.toPlainString()
            orderStatus(params, from = 4, to = 5)
        }
        "Order.cancel" -> {
            val order = order(params)
            if (order.status !in 2..3) throw FleetServer.Fail(-20081, "Only an order not yet underway can be cancelled")
            orderStatus(params, from = order.status, to = 6)
        }
        "Order.decline" -> {
            if (order(params).autoOffer) throw FleetServer.Fail(-20080, "An auto offer cannot be declined")
            orderStatus(params, from = 1, to = 6)
        }
        "Order.editRoute" -> {
            val order = order(params)
            val route = params["route"].asJsonArray
            // Without the right, only adding stops is refused: the destination may still be replaced.
            if (!server.routeEditAllowed && route.size() > order.route.asJsonArray.size())
                throw FleetServer.Fail(-20011, "The fleet does not allow adding stops")
            if (route.size() == 0) throw FleetServer.Fail(-20010, "The route is empty")
            order.route = route
            pushOrder(order)
            emptyMap<String, Any>()
        }
        "Address.findNearest" -> {
            val lat = params["lat"].asDouble
            val lon = params["lon"].asDouble
            server.addresses.sortedBy { (_, p) -> (p[0] - lon) * (p[0] - lon) + (p[1] - lat) * (p[1] - lat) }
                .map { (text, p) -> address(text, p) }
        }
        "Address.getRoute" -> {
            val points = params["points"].asJsonArray.map { it.asJsonObject }
            // Straight legs, driven at 30 km/h.
            points.zipWithNext { a, b ->
                val metres = metres(a["lat"].asDouble, a["lon"].asDouble, b["lat"].asDouble, b["lon"].asDouble)
                mapOf("points" to listOf(listOf(a["lon"].asDouble, a["lat"].asDouble), listOf(b["lon"].asDouble, b["lat"].asDouble)),
                    "distance" to metres, "duration" to (metres / (30 / 3.6)).toLong())
            }
        }
        "CarFleet.news" -> server.news.sortedByDescending { it.date }
            .filter { news -> params["olderThan"]?.takeUnless { it.isJsonNull }?.asString?.let { news.date < it } ?: true }
            .take(params["count"].asInt).map {
            mapOf("id" to it.id, "date" to it.date, "title" to it.title, "content" to it.content,
                "isRead" to (driver.id in it.readBy))
        }
        "Payment.details" -> {
            val row = server.ledger.firstOrNull { it.id == params["paymentId"].asLong && it.driverId == driver.id }
                ?: throw FleetServer.Fail(-20020, "No such payment")
            mapOf("kind" to row.kind, "comment" to row.comment, "orderSubmissionAddress" to row.orderSubmissionAddress)
        }
        "Payment.getCredentials" -> server.organizations.firstNotNullOfOrNull { it.credentials }
            ?: throw FleetServer.Fail(-20021, "Top-up is not set up")
        "Payment.QiwiWallet.toOrg" -> {
            val phone = params["phone"].asString
            val amount = params["amount"].asBigDecimal
            if (!phone.matches(Regex("\\+?\\d{10,15}"))) throw FleetServer.Fail(-20022, "Invalid phone")
            if (amount.signum() <= 0) throw FleetServer.Fail(-20023, "Invalid amount")
            server.topUps.add(FleetServer.TopUp(driver, phone, amount))
            emptyMap<String, Any>()
        }
        "Payment.transfer.begin" -> {
            val amount = params["amount"].asBigDecimal
            val recipient = server.drivers.firstOrNull { it.callsign == params["callsign"].asString }
                ?: throw FleetServer.Fail(-20030, "No driver with this callsign")
            when {
                recipient === driver -> throw FleetServer.Fail(-20031, "You cannot transfer to yourself")
                amount.signum() <= 0 -> throw FleetServer.Fail(-20032, "Invalid amount")
                amount > driver.balance -> throw FleetServer.Fail(-20033, "Not enough money")
            }
            val transfer = FleetServer.Transfer(UUID.randomUUID().toString(), driver, recipient, amount)
            server.transfers[transfer.id] = transfer
            mapOf("recipient" to mapOf("callsign" to recipient.callsign, "name" to recipient.name),
                "transferId" to transfer.id, "amount" to amount)
        }
        "Payment.transfer.confirm" -> {
            val transfer = server.transfers[params["transferId"].asString]
            if (transfer == null || transfer.from !== driver || transfer.done) throw FleetServer.Fail(-20034, "No such transfer")
            if (transfer.amount > driver.balance) throw FleetServer.Fail(-20033, "Not enough money")
            transfer.done = true
            book(driver, transfer.amount.negate(), "transfer", "Transfer to ${transfer.to.callsign}")
            book(transfer.to, transfer.amount, "transfer", "Transfer from ${driver.callsign}")
            emptyMap<String, Any>()
        }
        "Report.payments" -> {
            val begin = params["begin"].asString
            val end = params["end"].asString
            server.ledger.filter { it.driverId == driver.id && it.date >= begin && it.date <= end }
                .sortedByDescending { it.date }
                .map { mapOf("id" to it.id, "date" to it.date, "amount" to it.amount, "kind" to it.kind, "comment" to it.comment) }
        }
        "Calls.request" -> done {
            if (params["whom"].asString == "client") {
                val order = order(params)
                val pickup = order.route.asJsonArray.firstOrNull()?.asJsonObject?.getAsJsonObject("point")?.getAsJsonArray("coordinates")
                val at = driver.lastLocation
                val near = pickup != null && at != null &&
                    Math.hypot(pickup[0].asDouble - at[0], pickup[1].asDouble - at[1]) < NEAR_DEGREES
                if (!near) throw FleetServer.Fail(-20070, "Too far from the pickup")
            }
            server.callRequests.add(driver.id to params["whom"].asString)
        }
        "Tariffs.list" -> server.tariffs.map { tariff ->
            mapOf("id" to tariff.id, "name" to tariff.name, "options" to tariff.options.map { id ->
                mapOf("id" to id, "title" to (server.options.firstOrNull { it.first == id }?.second ?: id.toString()))
            })
        }
        "Options.list" -> options()
        "Options.set" -> {
            val id = params["id"].asLong
            if (server.options.none { it.first == id }) throw FleetServer.Fail(-20090, "No such option")
            if (params["selected"].asBoolean) driver.options.add(id) else driver.options.remove(id)
            options()
        }
        "Stands.list" -> stands()
        "Stands.select" -> {
            val stand = server.stands.firstOrNull { it.id == params["standId"].asLong } ?: throw FleetServer.Fail(-20080, "No such stand")
            driver.standId = stand.id
            stands()
        }
        "ReturnTrip.get" -> mapOf("returnTripTo" to driver.returnTripTo)
        "ReturnTrip.setUp" -> done {
            val address = params["address"].asJsonObject
            if (address["point"]?.asJsonObject?.get("coordinates")?.asJsonArray?.size() != 2) {
                throw FleetServer.Fail(-20040, "The address has no point")
            }
            driver.returnTripTo = address
        }
        "ReturnTrip.reset" -> done { driver.returnTripTo = null }
        else -> throw FleetServer.Fail(-32601, "Method not found: $method")
    }

    private fun options() = server.options.map { (id, title) -> mapOf("id" to id, "title" to title, "selected" to (id in driver.options)) }

    private fun stands() = server.stands.map { stand ->
        mapOf("id" to stand.id, "name" to stand.name, "drivers" to server.drivers.count { it.standId == stand.id },
            "current" to (driver.standId == stand.id))
    }

    private fun done(block: () -> Unit): Map<String, Any> {
        block()
        return emptyMap()
    }

    private fun ticket(params: JsonObject): Map<String, Any> {
        val text = { name: String -> params[name]?.takeUnless { it.isJsonNull }?.asString }
        val place = { name: String -> params[name]?.takeUnless { it.isJsonNull }?.asJsonObject?.get("stringAddressSearch")?.asString }
        val from = place("origin") ?: throw FleetServer.Fail(-20070, "Where from?")
        val to = place("destination") ?: throw FleetServer.Fail(-20071, "Where to?")
        val car = text("car")?.takeIf { it == driver.carNumber } ?: throw FleetServer.Fail(-20072, "Not your car")
        val cost = params["cost"].asLong.takeIf { it > 0 } ?: throw FleetServer.Fail(-20073, "The price must be above zero")
        if (from == to) throw FleetServer.Fail(-20074, "From and to are the same")
        val date = text("date") ?: throw FleetServer.Fail(-20075, "When?")
        val time = text("time") ?: throw FleetServer.Fail(-20075, "When?")
        val tags = params["tags"]?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()
        val ticket = FleetServer.Ticket(server.nextId(), driver.id, from, to, "$date $time", car, cost, tags, text("comment"))
        server.tickets.add(ticket)
        return mapOf("ticketId" to ticket.id)
    }

    private fun submit(params: JsonObject): Map<String, Any> {
        val tariff = server.tariffs.firstOrNull { it.id == params["tariffId"].asLong }
            ?: throw FleetServer.Fail(-20050, "Unknown tariff")
        val options = params["options"].asJsonArray.map { it.asLong }
        val route = params["route"].asJsonArray
        when {
            !driver.onShift -> throw FleetServer.Fail(-20051, "Begin the shift first")
            options.any { it !in tariff.options } -> throw FleetServer.Fail(-20052, "An option is not allowed for this tariff")
            route.size() == 0 -> throw FleetServer.Fail(-20053, "The route is empty")
            server.orders.any { it.driverId == driver.id && it.status in 2..4 } -> throw FleetServer.Fail(-20054, "You already have an order")
        }
        // A free ride starts with the passenger on board: underway.
        val order = FleetServer.Order(server.nextId(), driver.id, 4, tariff.id, options, route)
        server.orders.add(order)
        pushOrder(order)
        return mapOf("orderId" to order.id)
    }

    private fun order(params: JsonObject): FleetServer.Order =
        server.orders.firstOrNull { it.id == params["orderId"].asLong && it.driverId == driver.id }
            ?: throw FleetServer.Fail(-20060, "No such order")

    private fun orderStatus(params: JsonObject, from: Int, to: Int): Map<String, Any> {
        val order = order(params)
        if (order.status != from) throw FleetServer.Fail(-20061, "The order is not in status $from")
        order.status = to
        if (to == 4) order.rideStartedAt = System.currentTimeMillis()
        pushOrder(order)
        return emptyMap()
    }

    private fun pushOrder(order: FleetServer.Order): Unit = pushOrder(server, order)
}
