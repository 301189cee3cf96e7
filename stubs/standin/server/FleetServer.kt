// Stand-in for the servers the app talks to: the central login and organizations REST, the fleet's
// REST API and its JSON socket, and the stop-list API, in one small server on this machine. Its
// state lives in memory and every answer is computed from it.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class FleetServer {

    class Organization(val packageName: String, val orgName: String, val credentials: Credentials? = null)

    class Credentials(val accountType: String, val available: Boolean, val orgId: Long, val values: List<String>)

    class Country(val code: Int, val name: String, val lang: String)

    /** A driver: the token is its login, the PIN (if any) is asked when its session opens. */
    class Driver(val id: Long, val callsign: String, val name: String, val token: String, val pin: String?,
                 var balance: BigDecimal) {
        var onShift = false
        var autoOfferMuted = false
        var fcmToken: String? = null
        var returnTripTo: JsonElement? = null
        var lastLocation: DoubleArray? = null
        var stopListId: String? = null
        var phone: String? = null
        var carModel: String? = null
        var carNumber: String? = null
        var standId: Long? = null
        val options = mutableSetOf<Long>()
        /** Whether the fleet's driver plans apply to this driver, and the plan it has (null, none). */
        var plansEnabled = false
        var plan: String? = null
        var agreementAccepted = true
    }

    class LedgerRow(val id: Long, val driverId: Long, val date: String, val amount: BigDecimal,
                    val kind: String, val comment: String, val orderSubmissionAddress: String?)

    class Transfer(val id: String, val from: Driver, val to: Driver, val amount: BigDecimal) {
        var done = false
    }

    /** A top-up from a QIWI wallet (a payment service, not rebuilt): accepted unpaid. */
    class TopUp(val driver: Driver, val phone: String, val amount: BigDecimal) {
        var paid = false
    }

    class Order(val id: Long, val driverId: Long, var status: Int, val tariffId: Long,
                val options: List<Long>, var route: JsonElement) {
        var cost: String? = null
        var distance: Double? = null
        var paymentType: String? = null
        var comment: String? = null
        var autoOffer = false
        var returnTrip = false
        var offerExpiresAt = 0L
        var tariffConfig: Any? = null
        var statusDeadlineAt = 0L
        var rideStartedAt = 0L
    }

    class Tariff(val id: Long, val name: String, val options: List<Long>)

    /** A hitchhike ride a driver offers on the way. */
    class Ticket(val id: Long, val driverId: Long, val from: String, val to: String, val at: String, val car: String,
                 val cost: Long, val tags: List<String>, val comment: String?)

    class Stand(val id: Long, val name: String)

    class News(val id: Long, val date: String, val title: String, val content: String) {
        val readBy = mutableSetOf<Long>()
    }

    /** A refused call: the socket's error reply. */
    class Fail(val code: Int, message: String, val data: Any? = null) : Exception(message)

    val organizations = CopyOnWriteArrayList<Organization>()
    val countries = CopyOnWriteArrayList<Country>()
    val drivers = CopyOnWriteArrayList<Driver>()
    val ledger = CopyOnWriteArrayList<LedgerRow>()
    val transfers = ConcurrentHashMap<String, Transfer>()
    val topUps = CopyOnWriteArrayList<TopUp>()
    val tariffs = CopyOnWriteArrayList<Tariff>()
    val orders = CopyOnWriteArrayList<Order>()
    val tickets = CopyOnWriteArrayList<Ticket>()
    /** The bank's customers and the ids of their saved cards. */
    val customerCards = ConcurrentHashMap<String, MutableList<String>>()
    /** Known addresses: text and [longitude, latitude]. */
    val addresses = CopyOnWriteArrayList<Pair<String, DoubleArray>>()
    val news = CopyOnWriteArrayList<News>()
    val stands = CopyOnWriteArrayList<Stand>()
    /** The order options a car may offer: id and title. */
    val options = CopyOnWriteArrayList<Pair<Long, String>>()
    val stopLists = ConcurrentHashMap<String, List<String>>()
    val pendingStopLists = CopyOnWriteArrayList<String>()
    /** Call-back requests: the driver and whom to connect. */
    val callRequests = CopyOnWriteArrayList<Pair<Long, String>>()
    /** The socket methods called, in order. */
    val calls = CopyOnWriteArrayList<String>()

    /** Whether the fleet lets its drivers edit an order's route. */
    @Volatile var routeEditAllowed = true

    private val web = MockWebServer()
    private val gson = Gson()
    private val ids = AtomicLong(1000)
    private val sessions = ConcurrentHashMap<WebSocket, Long>()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    fun start(port: Int = 0): FleetServer = apply {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = rest(request)
        }
        web.start(port)
    }

    fun shutdown() {
        sockets.forEach { it.close(1001, "shutdown") }
        web.shutdown()
    }

    /** This server's address for a path, such as the app's central server setting "/". */
    fun url(path: String): String = web.url(path).toString()

    fun driver(id: Long): Driver = drivers.first { it.id == id }

    fun nextId(): Long = ids.incrementAndGet()

    fun now(): String = synchronized(dateFormat) { dateFormat.format(Date()) }

    /** Only a test's own call pays a top-up; nothing in the app or its start does. */
    fun pay(topUp: TopUp) = FleetMethods(this, topUp.driver).pay(topUp)

    /** Sends the order as it is now to its driver. */
    fun update(order: Order) = FleetMethods.pushOrder(this, order)

    /** Offers a new order to its driver: the order, then the offer of it. */
    fun offer(order: Order) {
        orders.add(order)
        FleetMethods.pushOrder(this, order)
        push(order.driverId, "Order.new", mapOf("orderId" to order.id, "address" to
            order.route.asJsonArray.firstOrNull()?.asJsonObject?.get("stringAddressSearch")?.asString,
            "distance" to order.distance?.toString(), "cost" to order.cost))
    }

    /** Sends a push to the driver's sockets. */
    fun push(driverId: Long, method: String, params: Any?) {
        val frame = JsonObject().apply {
            addProperty("method", method)
            add("params", gson.toJsonTree(params))
        }
        sessions.filterValues { it == driverId }.keys.forEach { it.send(frame.toString()) }
    }

    private fun rest(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        return when {
            path == "/socket" -> MockResponse().withWebSocketUpgrade(SocketListener())
            path == "/organizations" -> json(organizations.map { mapOf("packageName" to it.packageName, "orgName" to it.orgName) })
            path == "/servers" -> {
                val organization = url.queryParameter("package")
                if (organizations.isNotEmpty() && organizations.none { it.packageName == organization }) json(emptyList<String>())
                else json(listOf(url("/")))
            }
            path == "/api/countries" -> json(mapOf("countries" to countries))
            path == "/api/news" -> drivers.firstOrNull { it.token == url.queryParameter("token") }?.let { driver ->
                json(news.sortedByDescending { it.date }.map {
                    mapOf("id" to it.id, "date" to it.date, "title" to it.title, "content" to it.content, "isRead" to (driver.id in it.readBy))
                })
            } ?: MockResponse().setResponseCode(401)
            path == "/api/news/read" && request.method == "POST" -> drivers.firstOrNull { it.token == url.queryParameter("token") }?.let { driver ->
                news.firstOrNull { it.id == url.queryParameter("id")?.toLong() }?.readBy?.add(driver.id)
                json(emptyMap<String, Any>())
            } ?: MockResponse().setResponseCode(401)
            path.startsWith("/acquiring/v2/") -> acquiring(path.removePrefix("/acquiring/v2/"), request.body.readUtf8())
            path == "/api/register" && request.method == "POST" -> register(JsonParser.parseString(request.body.readUtf8()).asJsonObject)
            path.startsWith("/api/stoplist/") && request.method == "GET" ->
                stopLists[path.removePrefix("/api/stoplist/")]?.let { json(it) } ?: MockResponse().setResponseCode(404)
            path == "/api/stoplist" && request.method == "POST" -> {
                pendingStopLists.add(request.body.readUtf8())
                json(emptyMap<String, Any>())
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /**
     * The bank's acquiring API (a billing service, not rebuilt): its customers and their saved
     * cards, by customer key.
     */
    private fun acquiring(method: String, body: String): MockResponse {
        val form = "http://form/?$body".toHttpUrl()
        val key = form.queryParameter("CustomerKey") ?: return json(mapOf("Success" to false, "ErrorCode" to "9999"))
        val known = customerCards.containsKey(key)
        return json(when (method) {
            "GetCustomer" -> if (known) mapOf("Success" to true) else mapOf("Success" to false, "ErrorCode" to "7", "Message" to "No such customer")
            "AddCustomer" -> if (known) mapOf("Success" to false, "ErrorCode" to "8", "Message" to "The customer exists")
                else mapOf("Success" to true).also { customerCards[key] = CopyOnWriteArrayList() }
            "RemoveCard" -> mapOf("Success" to (customerCards[key]?.remove(form.queryParameter("CardId")) == true))
            else -> return MockResponse().setResponseCode(404)
        })
    }

    /** A new driver, on shift later; its login is a new token, without a PIN. */
    private fun register(form: JsonObject): MockResponse {
        val fields = listOf("name", "phone", "regNumber").map { form[it]?.asString?.trim().orEmpty() }
        if (fields.any { it.isEmpty() } || countries.none { it.code == form["countryCode"]?.asInt }) {
            return json(mapOf("token" to null)).setResponseCode(422)
        }
        val id = nextId()
        val driver = Driver(id, id.toString(), fields[0], UUID.randomUUID().toString(), null, BigDecimal.ZERO)
        driver.phone = fields[1]
        driver.carNumber = fields[2]
        drivers.add(driver)
        return json(mapOf("token" to driver.token, "loginType" to "driver"))
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            val reply = JsonObject().apply { add("id", frame["id"]) }
            try {
                val method = frame["method"].asString
                calls.add(method)
                val params = frame["params"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                reply.add("result", gson.toJsonTree(call(webSocket, method, params)) ?: JsonNull.INSTANCE)
            } catch (fail: Fail) {
                reply.add("error", JsonObject().apply {
                    addProperty("code", fail.code)
                    addProperty("message", fail.message)
                    fail.data?.let { add("data", gson.toJsonTree(it)) }
                })
            } catch (e: RuntimeException) {
                reply.add("error", JsonObject().apply {
                    addProperty("code", -32602)
                    addProperty("message", "Invalid params: $e")
                })
            }
            webSocket.send(reply.toString())
            // A session that opened is told the driver's active plan.
            sessions[webSocket]?.let(::driver)?.takeIf { it.plansEnabled && frame["method"].asString == "Session.auth" }
                ?.let { push(it.id, "DriverPlans.active", mapOf("ws_activationInfo" to it.plan)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

        private fun gone(webSocket: WebSocket) {
            sockets.remove(webSocket)
            sessions.remove(webSocket)
        }
    }

    private fun call(socket: WebSocket, method: String, params: JsonObject): Any? {
        if (method == "Session.auth") {
            val driver = drivers.firstOrNull { it.token == params["token"]?.asString } ?: throw Fail(-10011, "Unknown driver")
            if (driver.pin != null && driver.pin != params["pin"]?.takeUnless { it.isJsonNull }?.asString) {
                throw Fail(-10010, "Wrong PIN")
            }
            sessions[socket] = driver.id
            return mapOf("driverId" to driver.id, "stopListId" to driver.stopListId, "account" to mapOf("name" to driver.name,
                "callsign" to driver.callsign, "phone" to driver.phone, "carModel" to driver.carModel,
                "carNumber" to driver.carNumber, "balance" to driver.balance), "routeEditAllowed" to routeEditAllowed,
                "onShift" to driver.onShift, "driverPlansEnabled" to driver.plansEnabled, "agreementAccepted" to driver.agreementAccepted)
        }
        val driver = sessions[socket]?.let { driver(it) } ?: throw Fail(-32000, "Not authorised")
        return FleetMethods(this, driver).call(method, params)
    }
}
