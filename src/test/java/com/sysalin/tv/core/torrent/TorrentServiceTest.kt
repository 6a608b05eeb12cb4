package com.sysalin.tv.core.torrent

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Torrent streaming as the player starts it. The engine is the device's native library, which
 * this machine lacks: starting a stream takes the service's own failure path.
 */
@RunWith(AndroidJUnit4::class)
class TorrentServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = TorrentSettings(context)
    private val service = TorrentService(context, settings)
    private val magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567"

    @Test
    fun streamingIsRefusedWhileP2pIsOff() = runBlocking<Unit> {
        settings.setP2pEnabled(false)
        try {
            service.startStream(magnet)
            fail("P2P is off")
        } catch (expected: TorrentException) {
            assertEquals(TorrentState.Idle, service.state.value)
        }
    }

    @Test
    fun missingEngineEndsInTheErrorState() = runBlocking<Unit> {
        settings.setP2pEnabled(true)
        try {
            service.startStream(magnet)
            fail("the native engine is not installed here")
        } catch (expected: TorrentException) {
            assertTrue(expected.cause is UnsatisfiedLinkError)
        }
        assertTrue(service.state.value is TorrentState.Error)
        // With no engine running, clearing the cache frees nothing and fails nothing.
        assertEquals(TorrentCacheClearResult(freedBytes = 0L, keptBytes = 0L), service.clearCache())
    }
}
