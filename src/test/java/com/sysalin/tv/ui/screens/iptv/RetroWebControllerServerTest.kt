/*
 * Starts RetroWebControllerServer on the Robolectric network and sends it axis events over local
 * HTTP. The listener stores each onAxis value by its (player, axis) pair and ignores every other
 * callback. The test checks that an event with an older sequence number is dropped when it arrives
 * after a newer one.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RetroWebControllerServerTest {
    /**
     * Holds the last value each (player, axis) pair received; the asserts read player 1, axis 0.
     */
    private val axes = ConcurrentHashMap<Pair<Int, Int>, Float>()
    private val listener = object : RetroWebControllerServer.Listener {
        override fun onConnected(player: Int) = Unit
        override fun onDisconnected(player: Int) = Unit
        override fun onAxis(player: Int, axis: Int, value: Float) { axes[player to axis] = value }
        override fun onButton(player: Int, button: Int, pressed: Boolean, eventAtMs: Long) = Unit
        override fun onMenu(player: Int) = Unit
    }

    /**
     * Reading responseCode sends the request and waits for its answer before disconnecting, so
     * each event is handled before the next is sent. The query carries a, v and s, read by the
     * asserts as the axis, its value and the event's number.
     */
    private fun send(query: String) =
        (URL("http://127.0.0.1:8765/e/1?$query").openConnection() as HttpURLConnection).run { responseCode; disconnect() }

    @Test
    fun aStickMoveArrivingAfterItsLaterReleaseIsDropped() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setLinkProperties(cm.activeNetwork, LinkProperties().apply { addLinkAddress(LinkAddress("192.168.1.20/24")) })
        val server = RetroWebControllerServer(context, "Game", "core", listener)
        assertTrue(server.start())
        try {
            // The release (event 2) reaches the TV before the move it follows (event 1).
            send("a=0&v=0&s=2")
            send("a=0&v=0.8&s=1")
            // Event 1 came after event 2 had been handled, so its 0.8 is discarded and the axis
            // keeps the released 0.
            assertEquals(0f, axes[1 to 0])
            // Event 3 is newer than 2, so its 0.5 is applied.
            send("a=0&v=0.5&s=3")
            assertEquals(0.5f, axes[1 to 0])
        } finally {
            // Stopping in finally frees port 8765 for the next test even when an assert fails.
            server.stop()
        }
    }
}
