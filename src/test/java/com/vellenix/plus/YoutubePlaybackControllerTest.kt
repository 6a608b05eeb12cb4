package com.vellenix.plus

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.util.Base64
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class YoutubePlaybackControllerTest {

    @After
    fun tearDown() = YoutubePlaybackController.releaseQuietly()

    /** Runs the main looper (the player's clock is Robolectric's) along with real time until [done], up to 30 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aRefusedNextVideoStopsTheOneBeforeInsteadOfLeavingItPlayingUnderItsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The first video: 10 s of silent 32 kHz 8-bit mono WAV.
        val size = 320_000
        fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }
        val wav = "RIFF".toByteArray() + le(36 + size, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(32_000, 4) + le(32_000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(size, 4) + ByteArray(size) { 0x80.toByte() }
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += listOf(YoutubePlaybackController.Track("vid-a", "A", "Canal", ""), YoutubePlaybackController.Track("vid-refused", "B", "Canal", ""))
        YoutubePlaybackController.player(context).apply {
            setMediaItem(MediaItem.fromUri("data:audio/wav;base64," + Base64.encodeToString(wav, Base64.NO_WRAP)))
            prepare()
            playWhenReady = true
        }
        idleUntil { YoutubePlaybackController.isPlaying() }
        assertTrue(YoutubePlaybackController.isPlaying())

        LoopbackServer { 200 to """{"playabilityStatus":{"status":"UNPLAYABLE","reason":"Vídeo indisponível"}}""" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                YoutubePlaybackController.next(context)
                idleUntil { YoutubePlaybackController.errorText != null }
                assertEquals("Vídeo indisponível", YoutubePlaybackController.errorText)
                // The first video no longer plays (nor shows its position) under the refused one's title and error.
                assertFalse(YoutubePlaybackController.isPlaying())
                assertEquals(0L, YoutubePlaybackController.positionMs())
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }
}
