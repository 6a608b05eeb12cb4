package com.vellenix.plus

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
}
