/*
 * Builds the account client through SupabaseModule.provideSupabaseClient against a MockWebServer
 * that upgrades its one request to a WebSocket, then checks the path and query of the realtime
 * connection and that a channel join reaches the socket. The server's listener pushes each text
 * frame into a queue that the test thread polls after the coroutine block.
 */
package com.sysalin.tv.core.di

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.realtime
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The account client as the module builds it, against a loopback realtime server. */
@RunWith(AndroidJUnit4::class)
class SupabaseModuleTest {
    @Test
    fun realtimeConnectsAtTheBackendsMarkedAddressAndSendsThroughItsSocket() {
        // Filled on the server's WebSocket thread and read on the test thread; the blocking queue
        // lets the poll wait for the join frame instead of racing it.
        val received = LinkedBlockingQueue<String>()
        MockWebServer().use { server ->
            server.enqueue(MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { received += text }
            }).build())
            server.start()
            // The configuration points at the loopback server's root URL, so the realtime socket
            // is opened there.
            val client = SupabaseModule.provideSupabaseClient(
                ServerConfiguration(server.url("/").toString(), ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true)
            )
            runBlocking {
                // The timeout turns a connect that never completes into a failure after 10 s
                // rather than a hung test.
                withTimeout(10_000) { client.realtime.connect() }
                // blockUntilSubscribed = false returns without a server reply, which this listener
                // never sends; the join frame is still written.
                client.channel("party-test").subscribe(blockUntilSubscribed = false)
            }
            val url = server.takeRequest().url
            assertEquals("/realtime/v1/websocket", url.encodedPath)
            assertEquals("1", url.queryParameter("sysalin_realtime"))
            // poll yields null after 10 s; orEmpty turns that into a failed contains instead of a
            // NullPointerException.
            assertTrue(received.poll(10, TimeUnit.SECONDS).orEmpty().contains("phx_join"))
        }
    }
}
