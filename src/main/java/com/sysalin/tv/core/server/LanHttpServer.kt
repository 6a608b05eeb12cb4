/*
 * Serves plain HTTP/1.1 on the local network. start finds an IPv4 address, binds a ServerSocket
 * and runs acceptLoop on a cached thread pool, which hands each connection to handle on that same
 * pool. handle parses the request line, headers and body by itself and writes one response with
 * Connection: close. stop closes the socket, which ends the accept loop, and shuts the pool down.
 * start and stop share the socket and workers fields.
 */
package com.sysalin.tv.core.server

import android.util.Log
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One answer of [LanHttpServer]: status line ("200 OK"), content type and body. */
internal data class LanHttpResponse(val status: String, val contentType: String, val body: String)

/**
 * A small HTTP/1.1 server on every interface, for a page a phone on the same network opens from a
 * QR code. Each request (method, path without query, UTF-8 body) goes to [route]; one request a
 * connection.
 */
internal class LanHttpServer(
    private val preferredPort: Int,
    private val route: (method: String, path: String, body: String) -> LanHttpResponse,
) {
    @Volatile private var socket: ServerSocket? = null
    private var workers: ExecutorService? = null

    /**
     * Binds the server ([preferredPort], else any free port) and returns the address the phone
     * opens, or null when the device has no local network address or no port can be bound.
     */
    fun start(): String? {
        // Without an address nothing is bound at all.
        val host = lanAddress() ?: return null
        // Port 0 lets the system pick a free port when preferredPort is taken; the returned URL
        // then carries that port.
        val server = runCatching { bind(preferredPort) }.recoverCatching { bind(0) }.getOrElse {
            Log.w(TAG, "no port", it)
            return null
        }
        val pool = Executors.newCachedThreadPool()
        socket = server
        workers = pool
        // The accept loop holds one pool thread for as long as the socket is open.
        pool.execute { acceptLoop(server, pool) }
        return "http://$host:${server.localPort}/"
    }

    fun stop() {
        // Closing the socket makes the blocked accept fail, which ends acceptLoop; shutdownNow
        // then interrupts the workers still handling requests.
        runCatching { socket?.close() }
        socket = null
        workers?.shutdownNow()
        workers = null
    }

    private fun bind(port: Int) = ServerSocket().apply {
        // Set before binding, as reuseAddress only applies then. A failed bind closes the socket
        // and then rethrows.
        reuseAddress = true
        runCatching { bind(InetSocketAddress(port)) }.onFailure { close() }.getOrThrow()
    }

    /** A site-local IPv4 address first, else any other non-loopback IPv4 address. */
    private fun lanAddress(): String? = runCatching {
        // Keeps IPv4 addresses of interfaces that are up and not loopback, without link-local
        // addresses.
        val addresses = NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>()
            .filterNot { it.isLoopbackAddress || it.isLinkLocalAddress }
        (addresses.firstOrNull { it.isSiteLocalAddress } ?: addresses.firstOrNull())?.hostAddress
    }.getOrNull()

    private fun acceptLoop(server: ServerSocket, pool: ExecutorService) {
        while (!server.isClosed) {
            // accept fails once the socket is closed, and that ends the loop.
            val client = runCatching { server.accept() }.getOrNull() ?: break
            // A pool that is already shut down rejects the task, so the client is closed here.
            runCatching { pool.execute { handle(client) } }.onFailure { client.close() }
        }
    }

    private fun handle(client: Socket) = client.use { s ->
        runCatching {
            // A client that stops sending fails the read after 10 seconds instead of holding a
            // thread.
            s.soTimeout = 10_000
            val input = BufferedInputStream(s.getInputStream())
            // Reads the request line and headers byte by byte from the same buffered stream, so
            // the body bytes after the blank line are still there for the read below.
            val requestLine = readLine(input) ?: return@runCatching
            var contentLength = 0
            while (true) {
                val header = readLine(input)
                // A blank line or the end of the stream ends the headers. Only Content-Length is
                // kept; when it is missing or unreadable, there is no body.
                if (header.isNullOrEmpty()) break
                val colon = header.indexOf(':')
                if (colon > 0 && header.substring(0, colon).trim().equals("Content-Length", ignoreCase = true)) {
                    contentLength = header.substring(colon + 1).trim().toIntOrNull() ?: 0
                }
            }
            // A declared length above MAX_BODY (256 KiB) is cut to that size, and the rest is left
            // unread.
            val body = ByteArray(contentLength.coerceIn(0, MAX_BODY))
            var read = 0
            while (read < body.size) {
                val n = input.read(body, read, body.size - read)
                // A client that closes early gives a shorter body, and read counts the bytes that
                // arrived.
                if (n < 0) break
                read += n
            }
            val parts = requestLine.split(' ')
            val method = parts.getOrNull(0).orEmpty()
            // The query string is dropped, so /api/addons?x=1 routes as /api/addons.
            val path = parts.getOrNull(1).orEmpty().substringBefore('?')
            val response = route(method, path, String(body, 0, read, Charsets.UTF_8))
            val bytes = response.body.toByteArray(Charsets.UTF_8)
            val out = s.getOutputStream()
            // Content-Length is the UTF-8 byte count of the body, not its character count.
            out.write(
                ("HTTP/1.1 ${response.status}\r\nContent-Type: ${response.contentType}\r\nContent-Length: ${bytes.size}\r\n" +
                    "Cache-Control: no-store\r\nConnection: close\r\n\r\n").toByteArray()
            )
            out.write(bytes)
            out.flush()
        }.onFailure { Log.w(TAG, "request failed", it) }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            // At the end of the stream a partial line is still returned; null only when nothing
            // was read.
            if (b < 0) return if (line.size() == 0) null else line.toString("UTF-8")
            // A line ends at LF and a trailing CR is trimmed, so both CRLF and bare LF line
            // endings work.
            if (b == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(b)
        }
    }

    private companion object {
        const val TAG = "LanHttpServer"
        const val MAX_BODY = 256 * 1024
    }
}
