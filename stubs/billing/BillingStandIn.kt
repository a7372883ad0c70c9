// Stand-in for the reseller billing panel that BillingRepository and the trending figures call, a
// server that can't be had here: an HTTP server on the JDK's com.sun.net.httpserver, on
// 127.0.0.1:8881, that serves the /ext/ endpoints the app calls from its own billing.json (profile,
// packages, lines, live connections), checks X-Api-Key and X-Auth-User on every call, and keeps the
// lines that it creates, renews, enables, disables and terminates while it runs. The app reaches
// it through the billing URL setting (http://billing.example:8881, stubs/hosts).
package stubs.billing

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

object BillingStandIn {
    const val PORT = 8881
    const val URL = "http://billing.example:$PORT"

    private var server: HttpServer? = null
    private val data: JsonObject by lazy {
        Json.parseToJsonElement(BillingStandIn::class.java.getResource("/billing.json")!!.readText()).jsonObject
    }
    val apiKey get() = data.str("api_key")
    val authUser get() = data.str("auth_user")
    private val lines by lazy { data["lines"]!!.jsonArray.map { it.jsonObject }.toMutableList() }
    private var created = 0
    private val expireFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** Starts the server once; a server already on the port (another test sandbox's) is kept. */
    @Synchronized
    fun start() {
        if (server != null) return
        try {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                createContext("/") { exchange -> exchange.use { synchronized(lines) { handle(it) } } }
                executor = Executors.newFixedThreadPool(2)
                start()
            }
        } catch (_: BindException) {
        }
    }

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (exchange.requestHeaders.getFirst("X-Api-Key") != apiKey || exchange.requestHeaders.getFirst("X-Auth-User") != authUser) {
            return send(exchange, 401, JsonPrimitive("unauthorized"))
        }
        val path = exchange.requestURI.path
        val lineAction = Regex("/ext/line/([^/]+)/(renew|enable|disable|terminate)").matchEntire(path)
        when {
            path == "/ext/profile" -> send(exchange, 200, data["profile"]!!)
            path == "/ext/packages" -> send(exchange, 200, data["packages"]!!)
            path == "/ext/lines" -> send(exchange, 200, JsonArray(lines.filter { query["username"] in listOf(null, it.str("username")) }))
            // Live connections come fixed from billing.json and are filtered only by status. They
            // never change with the lines created, disabled or terminated here, unlike a running
            // panel's, which reflect the connections open at the time.
            path == "/ext/live_connections/index" ->
                send(exchange, 200, JsonArray(data["live_connections"]!!.jsonArray.filter { it.jsonObject.str("status") == (query["type"] ?: "online") }))
            path == "/ext/line/find" -> lines.find { it.str("username") == query["username"] && it.str("password") == query["password"] }
                ?.let { send(exchange, 200, lineId(it)) } ?: send(exchange, 404, JsonPrimitive("line not found"))
            path == "/ext/line/create" && exchange.requestMethod == "POST" -> create(exchange, body(exchange))
            lineAction != null && exchange.requestMethod == "POST" -> {
                val (id, action) = lineAction.destructured
                val index = lines.indexOfFirst { it.str("line_id") == id }
                if (index < 0) return send(exchange, 404, JsonPrimitive("line not found"))
                when (action) {
                    "terminate" -> lines.removeAt(index)
                    "enable", "disable" -> lines[index] = JsonObject(lines[index] + ("is_enabled" to JsonPrimitive(action == "enable")))
                    else -> return renew(exchange, index, body(exchange)["package"]?.jsonPrimitive?.intOrNull)
                }
                send(exchange, 200, buildJsonObject { put("line_id", id) })
            }
            else -> send(exchange, 404, JsonPrimitive("not found"))
        }
    }

    private fun create(exchange: HttpExchange, request: JsonObject) {
        val pack = pack(request["package"]?.jsonPrimitive?.intOrNull) ?: return send(exchange, 400, JsonPrimitive("unknown package"))
        val id = "N${++created}"
        val line = buildJsonObject {
            put("line_id", id)
            put("username", request.str("username").ifEmpty { "user$id" })
            put("password", request.str("password").ifEmpty { "pass$id" })
            put("owner", authUser)
            put("expire_at", expireFormat.format(Date(System.currentTimeMillis() + pack.hours())))
            put("is_enabled", true)
            put("package_id", pack["id"]!!.jsonPrimitive.int)
            put("max_connections", pack["max_connections"]!!.jsonPrimitive.int)
            put("reseller_notes", request.str("reseller_notes"))
        }
        lines += line
        send(exchange, 200, receipt(line, pack, request.str("rid").ifEmpty { null }))
    }

    /** Extends the line by its package's duration, from its expiry or from now when it has passed. */
    private fun renew(exchange: HttpExchange, index: Int, packageId: Int?) {
        val line = lines[index]
        val pack = pack(packageId ?: line["package_id"]?.jsonPrimitive?.intOrNull) ?: return send(exchange, 400, JsonPrimitive("unknown package"))
        val from = maxOf(System.currentTimeMillis(), runCatching { expireFormat.parse(line.str("expire_at"))!!.time }.getOrDefault(0L))
        lines[index] = JsonObject(line + mapOf(
            "expire_at" to JsonPrimitive(expireFormat.format(Date(from + pack.hours()))),
            "package_id" to pack["id"]!!,
        ))
        send(exchange, 200, receipt(lines[index], pack, null))
    }

    private fun receipt(line: JsonObject, pack: JsonObject, rid: String?) = buildJsonObject {
        put("line_id", line.str("line_id"))
        put("expire_at", line.str("expire_at"))
        put("transaction_amount", pack["price_credits"]!!.jsonPrimitive.double)
        rid?.let { put("rid", it) }
    }

    private fun pack(id: Int?) = data["packages"]!!.jsonArray.map { it.jsonObject }.find { it["id"]!!.jsonPrimitive.int == id }
    private fun JsonObject.hours() = this["duration_hours"]!!.jsonPrimitive.int * 3_600_000L
    private fun lineId(line: JsonObject) = buildJsonObject { put("line_id", line.str("line_id")) }
    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: ""
    private fun body(exchange: HttpExchange) =
        exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }.let { Json.parseToJsonElement(it).jsonObject }

    private fun send(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
