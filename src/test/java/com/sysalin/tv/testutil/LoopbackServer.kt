package com.sysalin.tv.testutil

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.prefs.Preferences

/**
 * A tiny HTTP server on 127.0.0.1 that answers each request from [respond] (status, body). The sign-in
 * library keeps sessions per host and port in the JVM's preferences (under target/ in tests): they are
 * cleared, so a session of an earlier server on the same port is not this one's.
 */
class LoopbackServer(
    private val executor: java.util.concurrent.Executor? = null,
    private val respond: (HttpExchange) -> Pair<Int, String>,
) : AutoCloseable {
    init {
        Preferences.userRoot().clear()
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = respond(exchange)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        setExecutor(this@LoopbackServer.executor)
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
