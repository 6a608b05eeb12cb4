/*
 * Serves a fake MDBList over HTTP on a loopback port for the tests. Every request goes through one
 * handler that dispatches on the path. The device-authorization endpoint checks the client id, the
 * token endpoint follows the device-code state set by confirm and deny or honors refreshes, and
 * the remaining endpoints demand a bearer token found in validTokens. Tokens come from tokens(),
 * which numbers each pair and records the access token, so revokeAll can invalidate them all at
 * once.
 */
package com.sysalin.tv.data.mdblist

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONObject

/**
 * A small MDBList on loopback: the OAuth device grant (a code is pending until [confirm] or
 * [deny] is called), token refresh, and the scrobble and history endpoints, which want a bearer
 * token the server handed out, as do the account and lists reads. Signed-in writes are recorded
 * in [calls]; signed-in reads answer with [answers].
 */
class MdbListLoopbackServer : Closeable {
    /**
     * One signed-in write: the path, the bearer token it carried, and its JSON body, which is an
     * empty object when the request body was blank.
     */
    data class Call(val path: String, val token: String?, val body: JSONObject)

    /**
     * Port 0 lets the system pick a free port, and baseUrl reads the one actually bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Stays pending until confirm or deny is called; only the device-code grant reads it.
     */
    private var deviceState = "pending"
    private var issued = 0
    private val validTokens = mutableSetOf<String>()
    val calls = mutableListOf<Call>()
    /** Bodies the signed-in GET endpoints answer with, by path (the sync reads). */
    val answers = mutableMapOf<String, String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        // use closes each exchange after the handler returns, including on the handler's early
        // returns.
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    fun confirm() { deviceState = "confirmed" }
    fun deny() { deviceState = "denied" }
    /** Every token handed out so far stops working, as after a revocation on the site. */
    fun revokeAll() { validTokens.clear() }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.bufferedReader().readText()
        when {
            path == "/oauth/device-authorization/" -> {
                val form = form(body)
                if (form["client_id"] != CLIENT_ID) return reply(exchange, 401, """{"error":"invalid_client"}""")
                reply(exchange, 200, JSONObject()
                    .put("device_code", "dev-123").put("user_code", "ABCD-EFGH")
                    .put("verification_uri", "https://mdblist.com/oauth/device/")
                    .put("expires_in", 600).put("interval", 5).toString())
            }
            path == "/oauth/token/" -> token(exchange, form(body))
            path.startsWith("/scrobble/") || path.startsWith("/sync/") || path.startsWith("/lists/") || path == "/user" -> {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                // A missing Authorization header gives a null token, which is never in the set, so
                // that request also gets 401.
                if (token !in validTokens) return reply(exchange, 401, """{"error":"invalid_token"}""")
                // GET requests answer from answers and record nothing; a path with no stored
                // answer gets 404 with an empty object.
                if (exchange.requestMethod == "GET") return reply(exchange, if (path in answers) 200 else 404, answers[path] ?: "{}")
                // Appended under the list's lock, since the server's thread adds to it while the
                // test thread reads it.
                synchronized(calls) { calls += Call(path, token, JSONObject(body.ifBlank { "{}" })) }
                val answer = if (path.startsWith("/sync/watched")) """{"added":{"movies":1},"not_found":{"movies":[],"shows":[]}}""" else "{}"
                reply(exchange, 201, answer)
            }
            else -> reply(exchange, 404, """{"error":"not_found"}""")
        }
    }

    /**
     * Answers the token endpoint by grant type. The device-code grant fails while pending and
     * succeeds once confirmed, and a denied code gets access_denied. Any refresh token starting
     * with refresh- works while at least one access token is valid, so after revokeAll refreshes
     * fail too.
     */
    private fun token(exchange: HttpExchange, form: Map<String, String>) {
        when (form["grant_type"]) {
            "urn:ietf:params:oauth:grant-type:device_code" -> when {
                form["device_code"] != "dev-123" -> reply(exchange, 400, """{"error":"invalid_grant"}""")
                deviceState == "pending" -> reply(exchange, 400, """{"error":"authorization_pending"}""")
                deviceState == "denied" -> reply(exchange, 400, """{"error":"access_denied"}""")
                else -> reply(exchange, 200, tokens())
            }
            "refresh_token" -> if (form["refresh_token"]?.startsWith("refresh-") == true && validTokens.isNotEmpty()) {
                reply(exchange, 200, tokens())
            } else {
                reply(exchange, 400, """{"error":"invalid_grant"}""")
            }
            else -> reply(exchange, 400, """{"error":"unsupported_grant_type"}""")
        }
    }

    /**
     * Each call issues a new numbered pair: the first gives access-1 and refresh-1, the next
     * access-2 and refresh-2.
     */
    private fun tokens(): String {
        issued += 1
        val access = "access-$issued"
        validTokens += access
        return JSONObject().put("access_token", access).put("refresh_token", "refresh-$issued")
            .put("token_type", "Bearer").put("expires_in", 3600).put("scope", "write").toString()
    }

    /**
     * Pieces without an equals sign are dropped, and a value keeps everything after the first one;
     * for example a=1&b&c=x=y gives a to 1 and c to x=y.
     */
    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        // A length of -1 tells HttpExchange there is no body; otherwise the exact byte count is
        // sent.
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val CLIENT_ID = "sysalin-test-client"
    }
}
