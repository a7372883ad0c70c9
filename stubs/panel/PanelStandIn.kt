// Stand-in for the Xtream-style IPTV panel that the app talks to, a server that can't be had here:
// an HTTP server on the JDK's com.sun.net.httpserver, on 127.0.0.1:8880, that serves
// player_api.php, xmltv.php and an M3U list (get.php) from its own catalogue.json, and each
// channel, movie and episode URL as a short WAV tone that it makes, checking the account on every
// call, the app's update description and file, and the root path for the speed test. The tests
// and the start run it in-process; stubs/hosts points the panel's
// host name at it.
package stubs.panel

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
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
import java.util.TimeZone
import java.util.concurrent.Executors

object PanelStandIn {
    const val PORT = 8880
    private const val UPDATE_SIZE = 256 * 1024

    /** Whether /app/update.json offers the app an update (a newer version code and a small file). */
    @Volatile
    var offerUpdate = false

    private var server: HttpServer? = null
    private val catalogue: JsonObject by lazy {
        Json.parseToJsonElement(PanelStandIn::class.java.getResource("/catalogue.json")!!.readText()).jsonObject
    }

    /** Starts the server once; a server already on the port (another test sandbox's) is kept. */
    @Synchronized
    fun start() {
        if (server != null) return
        try {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                createContext("/") { exchange -> exchange.use { handle(it) } }
                executor = Executors.newFixedThreadPool(4)
                start()
            }
        } catch (_: BindException) {
        }
    }

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val account = list("accounts").firstOrNull {
            it.str("username") == query["username"] && it.str("password") == query["password"]
        }
        val host = "http://${exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:$PORT"}"
        when (exchange.requestURI.path) {
            "/app/update.json" -> {
                if (offerUpdate) send(exchange, 200, "application/json", """{"versionCode":2,"versionName":"1.1.0","downloadUrl":"$host/app/update.apk","releaseNotes":"Mejoras de estabilidad","isForced":false,"fileSizeBytes":$UPDATE_SIZE}""")
                else send(exchange, 404, "text/plain", "Not found")
                return
            }
            // The speed test's probes of the server: a HEAD for the latency, then a GET that it
            // reads up to 512 KB of.
            "/" -> return if (exchange.requestMethod == "HEAD") exchange.sendResponseHeaders(200, -1)
            else sendBytes(exchange, 200, "application/octet-stream", ByteArray(2 * UPDATE_SIZE))
            "/app/update.apk" -> return sendBytes(exchange, 200, "application/vnd.android.package-archive", ByteArray(UPDATE_SIZE) { it.toByte() })
        }
        stream(exchange.requestURI.path)?.let { seconds ->
            if (seconds > 0) sendBytes(exchange, 200, "audio/wav", wav(seconds)) else send(exchange, 404, "text/plain", "Not found")
            return
        }
        when {
            exchange.requestURI.path !in setOf("/player_api.php", "/xmltv.php", "/get.php") -> send(exchange, 404, "text/plain", "Not found")
            account == null -> send(exchange, 401, "application/json", """{"user_info":{"auth":0}}""")
            exchange.requestURI.path == "/player_api.php" -> playerApi(exchange, account, query)
            account.str("status") != "Active" -> send(exchange, 403, "text/plain", "Account not active")
            exchange.requestURI.path == "/xmltv.php" -> send(exchange, 200, "application/xml", xmltv())
            else -> send(exchange, 200, "audio/x-mpegurl", m3u(host, account))
        }
    }

    private fun playerApi(exchange: HttpExchange, account: JsonObject, query: Map<String, String>) {
        val action = query["action"]
        if (action == null) {
            send(exchange, 200, "application/json", accountInfo(account).toString())
            return
        }
        if (account.str("status") != "Active") {
            send(exchange, 403, "application/json", "[]")
            return
        }
        val byCategory = { items: List<JsonObject> ->
            JsonArray(items.filter { query["category_id"] == null || it.str("category_id") == query["category_id"] })
        }
        val body: JsonElement? = when (action) {
            "get_live_categories" -> catalogue["live_categories"]
            "get_live_streams" -> byCategory(list("live_streams"))
            "get_vod_categories" -> catalogue["vod_categories"]
            "get_vod_streams" -> byCategory(list("vod_streams"))
            "get_series_categories" -> catalogue["series_categories"]
            "get_series" -> byCategory(list("series").map(::seriesEntry))
            "get_series_info" -> list("series").firstOrNull { it.str("series_id") == query["series_id"] }?.let(::seriesInfo)
            else -> null
        }
        if (body == null) send(exchange, 404, "application/json", "[]") else send(exchange, 200, "application/json", body.toString())
    }

    private fun accountInfo(account: JsonObject) = buildJsonObject {
        put("user_info", buildJsonObject {
            put("username", account.str("username"))
            put("password", account.str("password"))
            put("auth", 1)
            put("status", account.str("status"))
            put("exp_date", account.str("exp_date"))
            // is_trial and active_cons are fixed at "0" for every account in this stub. A panel
            // reports the account's actual trial flag and its currently open connections.
            put("is_trial", "0")
            put("active_cons", "0")
            put("created_at", account.str("created_at"))
            put("max_connections", account.str("max_connections"))
        })
        put("server_info", buildJsonObject {
            put("url", "127.0.0.1")
            put("port", PORT.toString())
            put("server_protocol", "http")
            put("timezone", "UTC")
        })
    }

    private fun seriesEntry(series: JsonObject) = JsonObject(
        series.filterKeys { it != "seasons" } + mapOf("cover" to JsonPrimitive(""), "backdrop_path" to JsonArray(emptyList()))
    )

    private fun seriesInfo(series: JsonObject): JsonObject {
        val seasons = series["seasons"]!!.jsonArray.map { it.jsonObject }
        return buildJsonObject {
            put("seasons", buildJsonArray {
                seasons.forEach { season ->
                    add(buildJsonObject {
                        put("season_number", season.int("season_number"))
                        put("name", season.str("name"))
                        put("episode_count", season["episodes"]!!.jsonArray.size)
                        put("cover", "")
                    })
                }
            })
            put("info", seriesEntry(series))
            put("episodes", buildJsonObject {
                seasons.forEach { season ->
                    put(season.str("season_number"), buildJsonArray {
                        season["episodes"]!!.jsonArray.map { it.jsonObject }.forEach { episode ->
                            add(buildJsonObject {
                                put("id", episode.str("id"))
                                put("episode_num", episode.int("episode_num"))
                                put("title", episode.str("title"))
                                // Every episode here claims an mp4 container and an empty image. A
                                // panel gives each episode's own extension and image, while the
                                // stream served here is a WAV tone.
                                put("container_extension", "mp4")
                                put("info", buildJsonObject {
                                    put("plot", episode.str("plot"))
                                    put("duration_secs", episode.int("duration_secs"))
                                    put("movie_image", "")
                                })
                            })
                        }
                    })
                }
            })
        }
    }

    /** Hour-long programmes for each guide channel, from two hours before the request to eight after. */
    private fun xmltv(): String {
        val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val hour = 3_600_000L
        val first = System.currentTimeMillis() / hour * hour - 2 * hour
        val titles = catalogue["guide_titles"]!!.jsonArray.map { it.jsonPrimitive.content }
        val channels = list("live_streams").filter { it.str("epg_channel_id").isNotEmpty() }
        return buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n")
            channels.forEach { append("  <channel id=\"${it.str("epg_channel_id")}\"><display-name>${it.str("name")}</display-name></channel>\n") }
            channels.forEach { channel ->
                for (slot in 0 until 10) {
                    val start = first + slot * hour
                    append("  <programme start=\"${format.format(Date(start))}\" stop=\"${format.format(Date(start + hour))}\" channel=\"${channel.str("epg_channel_id")}\">")
                    append("<title>${titles[slot % titles.size]} - ${channel.str("name")}</title>")
                    append("<desc>Programa ${slot + 1} de ${channel.str("name")}</desc><category>General</category></programme>\n")
                }
            }
            append("</tv>\n")
        }
    }

    private fun m3u(host: String, account: JsonObject): String {
        val user = account.str("username")
        val pass = account.str("password")
        val groups = list("live_categories").associate { it.str("category_id") to it.str("category_name") }
        return buildString {
            append("#EXTM3U url-tvg=\"$host/xmltv.php?username=$user&password=$pass\"\n")
            list("live_streams").forEach {
                append("#EXTINF:-1 tvg-id=\"${it.str("epg_channel_id")}\" tvg-logo=\"\" group-title=\"${groups[it.str("category_id")]}\",${it.str("name")}\n")
                append("$host/$user/$pass/${it.str("stream_id")}\n")
            }
        }
    }

    /**
     * For a stream path (live /user/pass/id, /movie/user/pass/id.ext, /series/user/pass/id.ext) the
     * seconds of tone it plays, 0 for an unknown account or id; null for any other path.
     */
    private fun stream(path: String): Int? {
        val parts = path.trim('/').split("/")
        val (kind, rest) = if (parts.size == 4) parts[0] to parts.drop(1) else "live" to parts
        if (rest.size != 3 || kind !in setOf("live", "movie", "series")) return null
        val (user, pass, file) = rest
        if (list("accounts").none { it.str("username") == user && it.str("password") == pass && it.str("status") == "Active" }) return 0
        val id = file.substringBefore(".")
        val known = when (kind) {
            "live" -> list("live_streams").any { it.str("stream_id") == id }
            "movie" -> list("vod_streams").any { it.str("stream_id") == id }
            else -> list("series").flatMap { it["seasons"]!!.jsonArray }.flatMap { it.jsonObject["episodes"]!!.jsonArray }
                .any { it.jsonObject.str("id") == id }
        }
        // A live channel here ends after 120 seconds of tone, where a panel's live stream runs on
        // without a set end. Each movie and episode lasts 20 seconds, whatever duration_secs the
        // catalogue gives it.
        return if (!known) 0 else if (kind == "live") 120 else 20
    }

    /** A mono 8 kHz 8-bit PCM WAV of a 440 Hz tone. */
    private fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val data = ByteArray(rate * seconds) { i -> (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)).toInt().toByte() }
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data.size)
        }
        return header.array() + data
    }

    private fun list(key: String) = catalogue[key]!!.jsonArray.map { it.jsonObject }
    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.content ?: ""
    private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int

    private fun send(exchange: HttpExchange, status: Int, type: String, body: String) =
        sendBytes(exchange, status, type, body.toByteArray())

    private fun sendBytes(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
