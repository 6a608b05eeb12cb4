package com.vellenix.plus

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.util.Base64
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.idleUntil
import com.sysalin.tv.testutil.routeMusicHttp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class YoutubeAudioServiceTest {

    @After
    fun tearDown() = YoutubePlaybackController.releaseQuietly()

    @Test
    fun pausingFromTheNotificationAlsoPausesTheRetainedAudio() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // After a video-only quality swap the shown player is muted and the old one plays the sound.
        val video = ExoPlayer.Builder(context).build().apply { playWhenReady = true }
        val audio = ExoPlayer.Builder(context).build().apply { playWhenReady = true }
        YoutubePlaybackController.player = video
        YoutubePlaybackController.retainedAudioPlayer = audio

        val service = Robolectric.buildService(YoutubeAudioService::class.java).create().get()
        service.sessions.single().player.pause()

        assertFalse(audio.playWhenReady)
        assertFalse(video.playWhenReady)
        service.onDestroy()
    }

    @Test
    fun theNotificationsNextAndPreviousMoveAlongTheQueue() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubePlaybackController.player = ExoPlayer.Builder(context).build()
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += listOf(YoutubePlaybackController.Track("vid-a", "A", "Canal", ""), YoutubePlaybackController.Track("vid-b", "B", "Canal", ""))
        // The skipped-to video is resolved at a loopback server that has none.
        LoopbackServer { 404 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                val service = Robolectric.buildService(YoutubeAudioService::class.java).create().get()
                val player = service.sessions.single().player
                assertTrue(player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT))
                player.seekToNext()
                assertEquals(1, YoutubePlaybackController.index)
                player.seekToPrevious()
                assertEquals(0, YoutubePlaybackController.index)
                // Both resolves end (the last one as the video's error) before the client is handed back.
                val deadline = System.currentTimeMillis() + 15_000
                while (YoutubePlaybackController.errorText == null && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                service.onDestroy()
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    @Test
    fun theNotificationShowsTheVideosTitleAndChannel() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubePlaybackController.player(context)
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += YoutubePlaybackController.Track("vid-a", "Clipe A", "Canal A", "")
        val service = Robolectric.buildService(YoutubeAudioService::class.java).create().get()

        // The notification takes its title and text from the session player's metadata.
        val metadata = service.sessions.single().player.mediaMetadata
        assertEquals("Clipe A", metadata.title?.toString())
        assertEquals("Canal A", metadata.artist?.toString())
        service.onDestroy()
    }

    @Test
    fun tappingTheNotificationWhileThePlayerShowsKeepsThatScreenAndItsPlayback() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubePlaybackController.player(context).playWhenReady = true
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += YoutubePlaybackController.Track("vid-a", "A", "Canal", "")
        val service = Robolectric.buildService(YoutubeAudioService::class.java).create().get()
        val open = shadowOf(service.sessions.single().sessionActivity).savedIntent
        val screen = context.packageManager.getActivityInfo(open.component!!, 0)

        // The player screens are standard-mode activities: CLEAR_TOP without SINGLE_TOP finishes the shown
        // screen and starts a new one, and the finished screen's onStop ends playback (background audio off).
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, screen.launchMode)
        assertTrue(open.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        service.onDestroy()
    }

    @Test
    fun theVideoFailingAfterAVideoOnlyQualitySwapLeavesTheSessionOnTheSoundThatPlaysOn() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += YoutubePlaybackController.Track("vid-a", "A", "Canal", "")
        YoutubePlaybackController::class.java.getDeclaredField("playback").apply { isAccessible = true }.set(null,
            YoutubeInnerTube.YtPlayback("vid-a", "A", "Canal", YoutubeInnerTube.YtStream.Progressive("", "video/mp4"), emptyList(), "", false))
        // After a video-only quality swap the shown player is muted and the one before it plays the sound (silent WAV, looped).
        val size = 8_000 * 60
        fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }
        val wav = "RIFF".toByteArray() + le(36 + size, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(8_000, 4) + le(8_000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(size, 4) + ByteArray(size) { 0x80.toByte() }
        val sound = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri("data:audio/wav;base64," + Base64.encodeToString(wav, Base64.NO_WRAP)))
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
            playWhenReady = true
        }
        idleUntil { sound.isPlaying }
        YoutubePlaybackController.retainedAudioPlayer = sound
        // The new quality's stream answers when the test lets it, with what is no video.
        val answer = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { answer.await(); 200 to "not a video" }.use { server ->
            val video = YoutubePlaybackController.player(context).apply { playWhenReady = true }
            video.setMediaItem(MediaItem.fromUri("${server.url}/video-720"))
            video.prepare()
            val service = Robolectric.buildService(YoutubeAudioService::class.java).create().get()
            try {
                // The service takes each start asked of it (the controller's, the session's own), as the system hands them on.
                fun settle() = repeat(3) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    generateSequence { shadowOf(context).nextStartedService }
                        .forEach { service.onStartCommand(it, 0, 1) }
                }
                settle()
                assertSame(video, (service.sessions.single().player as ForwardingPlayer).wrappedPlayer)

                // The stream fails: the sound kept from the player before becomes the player and plays on.
                answer.countDown()
                idleUntil { YoutubePlaybackController.currentPlayer() === sound }
                assertSame(sound, YoutubePlaybackController.currentPlayer())
                settle()

                // The notification and the remote's keys answer for the player that plays on, not the released one.
                val session = service.sessions.single().player
                assertSame(sound, (session as ForwardingPlayer).wrappedPlayer)
                session.pause()
                assertFalse(session.playWhenReady)
            } finally {
                service.onDestroy()
            }
        }
        pool.shutdownNow()
    }
}
