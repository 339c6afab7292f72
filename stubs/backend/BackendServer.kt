// Stand-in for the backend, which cannot be had here: a MockWebServer on loopback that serves the
// endpoints the app's APIs call from state it keeps in memory (orders and their payment, vehicle
// maintenances, booking options and bookings, their cancellation and rating), computing each answer from the request. Error answers are the JSON:API error
// documents that WebServerResponses names.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.emobility.api.bookingrating.model.BookingRatingApiModel
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import seat.code.emobility.api.resources.WebServerResponses
import seat.code.emobility.api.resources.WebServerResponses.Response

/**
 * Answers the app's HTTP calls from a MockWebServer on loopback instead of a remote backend, so
 * its state lives only in this object's maps and ends with it. start installs a dispatcher that
 * routes each request by method and path segments to a handler over the orders, bookings and
 * maintenances maps, and points the app at the server's URL through the HOST_PROPERTY system
 * property, which shutdown restores or clears. A request whose app-version header is below
 * minimumAppVersion gets a 400 before any routing. Missing or non-numeric version parts count as
 * 0, so a request with no header compares [0] with [1, 0, 0] and is refused.
 */
class BackendServer(private val minimumAppVersion: String = "1.0.0") {
    /** An order as the server keeps it. */
    class Order(
        val id: String, val bookingId: String, var status: String, val description: String,
        val amount: Double, val currency: String,
    ) {
        var retries = 0
        var refundRequested = false
    }

    val orders = ConcurrentHashMap<String, Order>()
    /** The user's bookings, as the booking detail reads them. */
    val bookings = ConcurrentHashMap<String, BookingWithVehicleStationCostAndFieldsApiModel>()
    private val maintenances = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val server = MockWebServer()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val bookingJson = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(BookingWithVehicleStationCostAndFieldsApiModel::class.java)
    private var previousHost: String? = null

    val url: String get() = server.url("/").toString().removeSuffix("/")

    /** Starts on loopback and points the app at it. */
    fun start(): BackendServer = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        previousHost = System.getProperty(HOST_PROPERTY)
        System.setProperty(HOST_PROPERTY, url)
    }

    /** Stops and points the app back where it pointed before. */
    fun shutdown() {
        previousHost?.let { System.setProperty(HOST_PROPERTY, it) } ?: System.clearProperty(HOST_PROPERTY)
        server.shutdown()
    }

    fun takeRequest(): RecordedRequest = server.takeRequest()

    val requestCount: Int get() = server.requestCount

    private fun answer(request: RecordedRequest): MockResponse {
        if (isOlder(request.getHeader("app-version").orEmpty(), minimumAppVersion)) {
            return jsonApi(400, """{"errors":[{"status":"400","code":"014","title":"Update the app"}]}""")
        }
        val path = request.requestUrl?.encodedPath.orEmpty()
        val segments = path.trim('/').split('/')
        return when {
            request.method == "GET" && path == "/api/orders/me" -> unpaidOrders(request)
            request.method == "POST" && segments.size == 5 && path.startsWith("/api/orders/") && path.endsWith("/commands/retry") ->
                retry(segments[2])
            path.startsWith("/api-bo/vehicles/") && segments.size == 4 && segments[3] == "maintenances" -> when (request.method) {
                "GET" -> maintenanceList(segments[2])
                "POST" -> createMaintenance(segments[2], request)
                else -> error(Response.DEFAULT_NOT_FOUND, 404)
            }
            request.method == "GET" && segments.size == 3 && path.startsWith("/api/booking-options/") ->
                resource("booking-options", segments[2])
            request.method == "GET" && segments.size == 3 && path.startsWith("/api/bookings/") -> booking(segments[2])
            request.method == "POST" && segments.size == 5 && path.startsWith("/api/bookings/") && path.endsWith("/commands/cancel") ->
                cancelBooking(segments[2])
            request.method == "POST" && segments.size == 4 && path.startsWith("/api/bookings/") && segments[3] == "rating" ->
                rateBooking(segments[2], request)
            else -> error(Response.DEFAULT_NOT_FOUND, 404)
        }
    }

    /** A resource by id; like the real server, it asks clients not to cache it. */
    private fun resource(type: String, id: String) =
        jsonApi(200, json.toJson(mapOf("data" to mapOf("type" to type, "id" to id))))
            .setHeader("Cache-Control", "no-cache")
            .setHeader("Pragma", "no-cache")

    private fun unpaidOrders(request: RecordedRequest): MockResponse {
        val onlyUnpaid = request.requestUrl?.queryParameter("filter[unpaid]") == "true"
        val data = orders.values.sortedBy { it.id }
            .filter { !onlyUnpaid || it.status != "paid" }
            .map { order ->
                mapOf(
                    "type" to "orders", "id" to order.id,
                    "attributes" to mapOf(
                        "status" to order.status, "description" to order.description,
                        "amount" to order.amount, "currency" to order.currency,
                    ),
                    "relationships" to mapOf("booking" to mapOf("data" to mapOf("type" to "bookings", "id" to order.bookingId))),
                )
            }
        return jsonApi(200, json.toJson(mapOf("data" to data)))
    }

    private fun booking(id: String): MockResponse {
        val booking = bookings[id] ?: return error(Response.DEFAULT_NOT_FOUND, 404)
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json")
            .setHeader("Cache-Control", "no-cache").setHeader("Pragma", "no-cache")
            .setBody(bookingJson.toJson(booking))
    }

    /** Only a booking that has not started can be cancelled. */
    private fun cancelBooking(id: String): MockResponse {
        val booking = bookings[id] ?: return error(Response.DEFAULT_NOT_FOUND, 404)
        if (booking.status != BookingStatusApiModel.RESERVED) return error(Response.DEFAULT_CONFLICT, 409)
        bookings[id] = booking.copy(status = BookingStatusApiModel.CANCELLED, cancelledOn = Date())
        return MockResponse().setResponseCode(204)
    }

    /** A finished booking takes one score from 1 to 5. */
    private fun rateBooking(id: String, request: RecordedRequest): MockResponse {
        val booking = bookings[id] ?: return error(Response.DEFAULT_NOT_FOUND, 404)
        val rating = ((json.fromJson(request.body.readUtf8()) as Map<*, *>)["rating"] as? Number)?.toInt()
        if (booking.status != BookingStatusApiModel.FINISHED || booking.bookingRating != null || rating !in 1..5) {
            return error(Response.DEFAULT_CONFLICT, 409)
        }
        bookings[id] = booking.copy(bookingRating = BookingRatingApiModel(rating!!))
        return MockResponse().setResponseCode(204)
    }

    private fun retry(orderId: String): MockResponse {
        val order = orders[orderId] ?: return error(Response.ORDERS_NOT_EXITS_ERROR, 404)
        return when {
            order.refundRequested -> error(Response.ORDERS_REFUND_ALREADY_REQUESTED_ERROR, 409)
            order.status != "pending_to_pay" -> error(Response.ORDERS_INCORRECT_STATUS_ERROR, 409)
            order.retries >= MAX_RETRIES -> error(Response.ORDERS_TOO_MANY_RETRIES_ERROR, 409)
            else -> {
                order.retries++
                order.status = "processing_payment"
                MockResponse().setResponseCode(204)
            }
        }
    }

    private fun maintenanceList(vehicleId: String): MockResponse {
        // Newest first, as sort=-startsOn asks.
        val data = maintenances[vehicleId].orEmpty().sortedByDescending { (it["attributes"] as Map<*, *>)["startsOn"] as String }
        return jsonApi(200, json.toJson(mapOf("data" to data)))
    }

    private fun createMaintenance(vehicleId: String, request: RecordedRequest): MockResponse {
        val data = (json.fromJson(request.body.readUtf8()) as Map<*, *>)["data"] as Map<*, *>
        val attributes = data["attributes"] as Map<*, *>
        if ((attributes["endsOn"] as String) < (attributes["startsOn"] as String)) {
            return error(Response.CREATE_MAINTENANCE_INVALID_RANGE_ERROR, 422)
        }
        val list = maintenances.getOrPut(vehicleId) { mutableListOf() }
        val created = mapOf("type" to data["type"], "id" to "m-${list.size + 1}", "attributes" to attributes)
        list += created
        return jsonApi(201, json.toJson(mapOf("data" to created)))
    }

    private fun error(response: Response, code: Int) = jsonApi(code, WebServerResponses[response])

    private fun jsonApi(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/vnd.api+json").setBody(body)

    private fun isOlder(version: String, minimum: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = minimum.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    companion object {
        const val HOST_PROPERTY = "mobility.api.host"
        const val MAX_RETRIES = 3
    }
}
