/*
 * Serves canned Xtream responses from a JSON resource through the JDK HttpServer on a free
 * loopback port. Each request is logged to requests and passed to beforeReply, where a test can
 * hold it. handle then routes it by endpoint, account match and the apiDown flag: player_api.php
 * actions go to playerApi, get.php to m3u, xmltv.php to xmltv, and movie stream paths get a
 * generated silent WAV. Expiry dates count from the server's start time and guide times from the
 * current clock, so every answer is relative to when the test runs. Tests change refused and
 * apiDown while it runs, and close stops the server and its pool.
 */
package com.sysalin.tv.core.iptv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * A small Xtream Codes server on loopback: player_api.php, get.php and xmltv.php answered from
 * `xtream/server.json`, computed from the request (credentials, action, category, stream).
 * Under `/m3uonly/` the server only serves the M3U list, like a plain list host.
 */
class XtreamLoopbackServer : Closeable {
    /**
     * Read once per instance; the !! make a missing resource fail at construction.
     */
    private val data = JSONObject(
        javaClass.classLoader!!.getResourceAsStream("xtream/server.json")!!.bufferedReader().use { it.readText() },
    )
    /**
     * Port 0 lets the system pick a free port, which baseUrl reads back; a backlog of 0 means the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Written by the server thread while a test reads it.
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * Epoch seconds at construction; an account with expires_in_days 2 expires 172_800 s after
     * this.
     */
    private val startedAt = System.currentTimeMillis() / 1000
    /** Runs on the request's own thread before it is answered (a test may hold an answer there). */
    @Volatile var beforeReply: (String) -> Unit = {}
    /**
     * A cached pool gives each request its own thread, so a beforeReply that blocks one request
     * does not hold the others.
     */
    private val executor = java.util.concurrent.Executors.newCachedThreadPool()
    /** Users the server refuses for now, as when the panel disables an account (it answers them as unknown). */
    val refused: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** The API is down for now (503) while the list still downloads, as a busy server's player_api.php. */
    @Volatile var apiDown = false

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        // use closes the exchange after handle, even when handle throws.
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.executor = executor
        server.start()
    }

    override fun close() {
        // stop(0) does not wait for open exchanges; shutdownNow then interrupts handlers still
        // blocked in beforeReply.
        server.stop(0)
        executor.shutdownNow()
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        // Logged before beforeReply runs, so a test counting requests sees one whose answer is
        // still held; the query is kept raw.
        requests += path + "?" + exchange.requestURI.rawQuery.orEmpty()
        beforeReply(requests.last())
        // Parts without '=' are dropped, keys and values are URL-decoded so '+' becomes a space,
        // and a repeated key keeps its last value.
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Under this prefix player_api.php is never answered 200, only 503 or 404, so a client
        // must use get.php.
        val listOnly = path.startsWith("/m3uonly/")
        val endpoint = path.removePrefix("/m3uonly")
        // Null when the credentials are missing, wrong or refused; playerApi answers null with
        // auth 0, and get.php and xmltv.php answer 403.
        val account = accountFor(query["username"], query["password"])
        // Order matters: apiDown is tested first, so it gives 503 even under /m3uonly, and the 403
        // arm catches only what the two account arms let through.
        when {
            endpoint == "/player_api.php" && apiDown -> reply(exchange, 503, "")
            endpoint == "/player_api.php" && !listOnly -> reply(exchange, 200, playerApi(account, query))
            endpoint == "/get.php" && account != null -> reply(exchange, 200, m3u(account))
            endpoint == "/xmltv.php" && account != null -> reply(exchange, 200, xmltv())
            endpoint == "/get.php" || endpoint == "/xmltv.php" -> reply(exchange, 403, "")
            endpoint.startsWith("/movie/") && movieAccount(endpoint) != null -> reply(exchange, 200, silentMovie)
            else -> reply(exchange, 404, "not found")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        // For HttpServer, -1 means no body, while a length of 0 would mean a chunked body.
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun accountFor(username: String?, password: String?): JSONObject? {
        // A refused user is answered as unknown even with the right password.
        if (username == null || username in refused) return null
        val accounts = data.getJSONArray("accounts")
        return (0 until accounts.length()).map { accounts.getJSONObject(it) }
            .firstOrNull { it.getString("username") == username && it.getString("password") == password }
    }

    /** The account a movie's stream path (/movie/user/password/id.ext) names, null when the server refuses it. */
    private fun movieAccount(path: String): JSONObject? =
        path.split('/').takeIf { it.size == 5 }?.let { accountFor(URLDecoder.decode(it[2], "UTF-8"), URLDecoder.decode(it[3], "UTF-8")) }

    /** Each movie's stream: a 60 s, 8 kHz, 8-bit mono WAV of silence whose header bytes stay below 0x80 for the text body. */
    private val silentMovie: String by lazy {
        // 60 s at 8 000 one-byte samples per second gives 480_000 data bytes.
        val dataSize = 480_000
        // Writes the value's low bytes first as chars; for example 480_036 becomes 0x24 0x53 0x07
        // 0x00.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }

    /**
     * A substring test: live actions give live, vod actions give movie, and everything else,
     * including unknown actions, gives series.
     */
    private fun kindOf(action: String): String = when {
        "live" in action -> "live"
        "vod" in action -> "movie"
        else -> "series"
    }

    private fun playerApi(account: JSONObject?, query: Map<String, String>): String {
        // An unknown or refused account gets auth 0 and nothing else, whatever the action.
        if (account == null) return JSONObject().put("user_info", JSONObject().put("auth", 0)).toString()
        val action = query["action"]
        return when {
            // With no action this is the login answer; active_cons and max_connections are fixed,
            // and formats default to an empty array.
            action == null -> JSONObject()
                .put("user_info", JSONObject()
                    .put("username", account.getString("username"))
                    .put("auth", 1)
                    .put("status", account.getString("status"))
                    .put("exp_date", (startedAt + account.getLong("expires_in_days") * 86_400).toString())
                    .put("is_trial", account.optString("is_trial", "0"))
                    .put("active_cons", "0")
                    .put("max_connections", "1")
                    .put("allowed_output_formats", account.optJSONArray("formats") ?: JSONArray()))
                .put("server_info", JSONObject().put("timestamp_now", now()).put("timezone", data.getString("timezone")))
                .toString()
            // Any action ending in _categories returns the kind's list as stored, unfiltered.
            action.endsWith("_categories") -> data.getJSONObject("categories").getJSONArray(kindOf(action)).toString()
            action in setOf("get_live_streams", "get_vod_streams", "get_series") -> {
                val all = data.getJSONObject("streams").getJSONArray(kindOf(action))
                // A blank or "*" category means all; any other value must equal category_id
                // exactly.
                val category = query["category_id"]?.takeIf { it.isNotBlank() && it != "*" }
                JSONArray((0 until all.length()).map { all.getJSONObject(it) }
                    .filter { category == null || it.getString("category_id") == category }).toString()
            }
            // vod_id is compared as text with the integer stream_id; a miss answers "[]".
            action == "get_vod_info" -> data.getJSONObject("streams").getJSONArray("movie").let { all ->
                (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.getInt("stream_id").toString() == query["vod_id"] }
                    ?.let { JSONObject().put("info", JSONObject().put("name", it.getString("name"))).put("movie_data", it).toString() } ?: "[]"
            }
            // Details are looked up by the series_id key; a missing key answers "[]".
            action == "get_series_info" -> data.getJSONObject("series_info").optJSONObject(query["series_id"].orEmpty())?.toString() ?: "[]"
            action == "get_short_epg" -> {
                // The limit defaults to 4 when it is absent or not a number.
                val limit = query["limit"]?.toIntOrNull() ?: 4
                JSONObject().put("epg_listings", JSONArray(programmes(query["stream_id"]).take(limit))).toString()
            }
            else -> "[]"
        }
    }

    /** EPG entries of a channel, times relative to now, texts in Base64 as Xtream sends them. */
    private fun programmes(streamId: String?): List<JSONObject> {
        // A stream with no guide gets an empty list, so the short EPG's epg_listings is empty.
        val list = data.getJSONObject("epg").optJSONArray(streamId.orEmpty()) ?: return emptyList()
        val b64 = Base64.getEncoder()
        return (0 until list.length()).map { list.getJSONObject(it) }.map {
            // start_min is an offset from now; -30 puts the start 1_800 s ago, and the stop adds
            // minutes times 60.
            val start = now() + it.getLong("start_min") * 60
            JSONObject()
                .put("title", b64.encodeToString(it.getString("title").toByteArray(Charsets.UTF_8)))
                .put("description", b64.encodeToString(it.getString("description").toByteArray(Charsets.UTF_8)))
                .put("start_timestamp", start.toString())
                .put("stop_timestamp", (start + it.getLong("minutes") * 60).toString())
        }
    }

    private fun categoryName(kind: String, id: String): String {
        val list = data.getJSONObject("categories").getJSONArray(kind)
        // first throws when a stream names a category that the resource does not list.
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("category_id") == id }.getString("category_name")
    }

    /** The account's list as M3U (live channels and movies). */
    private fun m3u(account: JSONObject): String = buildString {
        val u = account.getString("username")
        val p = account.getString("password")
        append("#EXTM3U\n")
        // Series are left out of the M3U; live URLs end in .ts, and movie URLs end in
        // container_extension, or mp4 when it is absent.
        for ((kind, path) in listOf("live" to "live", "movie" to "movie")) {
            val list = data.getJSONObject("streams").getJSONArray(kind)
            for (i in 0 until list.length()) {
                val s = list.getJSONObject(i)
                val ext = if (kind == "live") "ts" else s.optString("container_extension", "mp4")
                append("#EXTINF:-1 tvg-id=\"${s.get("stream_id")}\" tvg-logo=\"${s.optString("stream_icon")}\" ")
                append("group-title=\"${categoryName(kind, s.getString("category_id"))}\",${s.getString("name")}\n")
                // The stream URL carries the account's username and password as stored, under
                // baseUrl.
                append("$baseUrl/$path/$u/$p/${s.get("stream_id")}.$ext\n")
            }
        }
    }

    private fun xmltv(): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n")
        val epg = data.getJSONObject("epg")
        // One channel element per guide key, followed by its programmes; titles are decoded from
        // Base64 so the XML carries them as plain text.
        for (channel in epg.keys()) {
            append("  <channel id=\"$channel\"/>\n")
            for (p in programmes(channel)) {
                val title = String(Base64.getDecoder().decode(p.getString("title")), Charsets.UTF_8)
                append("  <programme channel=\"$channel\" start=\"${p.getString("start_timestamp")}\" stop=\"${p.getString("stop_timestamp")}\"><title>$title</title></programme>\n")
            }
        }
        append("</tv>\n")
    }
}
