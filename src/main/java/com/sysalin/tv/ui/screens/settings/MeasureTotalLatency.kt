package com.sysalin.tv.ui.screens.settings

import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Requests `cloudflare.com/cdn-cgi/trace` three times and adds the time of each
 * connect and first read to [totalMs].
 */
internal fun measureTotalLatency(totalMs: Ref.LongRef) {
    for (i in 0 until 3) {
        val url = URL("https://cloudflare.com/cdn-cgi/trace")
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 5000
        conn.readTimeout = 5000

        // Timing starts before connect, so each sample includes handshake and first byte.
        val start = System.currentTimeMillis()
        try {
            conn.connect()
            conn.inputStream.use { it.read() }
            val ms = System.currentTimeMillis() - start
            // Accumulates into the caller's ref; divide by three for an average.
            totalMs.element += ms
        } finally {
            // Runs whether connect and read succeed or throw.
            conn.disconnect()
        }
    }
}
