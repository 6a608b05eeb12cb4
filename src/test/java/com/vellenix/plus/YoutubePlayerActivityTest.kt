package com.vellenix.plus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.idleUntil
import com.sysalin.tv.testutil.routeMusicHttp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class YoutubePlayerActivityTest {

    private var screen: ActivityController<out Activity> = Robolectric.buildActivity(YoutubePlayerActivity::class.java)

    /**
     * Leaving the screen takes it off the controller's listeners and ends playback; what the phone screen's Compose
     * left queued on the main looper runs now (dropped at the test's end, it would stall Compose's main-thread
     * dispatcher for the tests after).
     */
    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        YoutubePlaybackController.releaseQuietly()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRemotesPlayKeyKeepsPlayingAndItsPauseKeyKeepsPaused() {
        val activity = screen.setup().get() as YoutubePlayerActivity
        val player = YoutubePlaybackController.player(activity).apply { playWhenReady = true }

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
        assertTrue(player.playWhenReady)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        assertFalse(player.playWhenReady)
    }

    @Test
    fun theRemotesPlayPauseKeyOnAVideoPlayedToItsEndPlaysItAgain() {
        val activity = screen.setup().get() as YoutubePlayerActivity
        val player = YoutubePlaybackController.player(activity)
        player.setMediaItem(MediaItem.fromUri(clip(1)))
        player.prepare()
        player.playWhenReady = true
        idleUntil { player.playbackState == Player.STATE_ENDED }
        assertEquals(Player.STATE_ENDED, player.playbackState)

        // The last video of its queue has ended, the bar showing Play: the key plays it again from its start (it only
        // flipped the wish to play, which an ended player does not act on, so nothing played).
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertTrue(player.playWhenReady)
        assertTrue(player.playbackState != Player.STATE_ENDED)
        assertTrue(player.currentPosition < 1_000L)
    }

    /** [seconds] of silent 8 kHz 8-bit mono WAV, as a data URI. */
    private fun clip(seconds: Int): String {
        val size = 8_000 * seconds
        fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }
        val wav = "RIFF".toByteArray() + le(36 + size, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(8_000, 4) + le(8_000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(size, 4) + ByteArray(size) { 0x80.toByte() }
        return "data:audio/wav;base64," + Base64.encodeToString(wav, Base64.NO_WRAP)
    }

    /** Plays [seconds] of silent WAV on [player], looped: Robolectric's audio output can run ahead to its end. */
    private fun playClip(player: ExoPlayer, seconds: Int = 60) {
        player.setMediaItem(MediaItem.fromUri(clip(seconds)))
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.playWhenReady = true
    }

    @Test
    fun theRemotesPreviousKeyAfterAVideoOnlyQualitySwapRestartsTheSoundWithThePicture() {
        val activity = screen.setup().get() as YoutubePlayerActivity
        // After a video-only quality swap the muted video player plays beside the sound kept from the player before.
        val video = YoutubePlaybackController.player(activity).also { playClip(it) }
        val sound = ExoPlayer.Builder(activity).build().also { playClip(it) }
        YoutubePlaybackController.retainedAudioPlayer = sound
        idleUntil { video.currentPosition > 5_500L && sound.currentPosition > 5_500L }
        assertTrue(sound.currentPosition > 5_500L)

        // Past 5 s, Previous restarts the video.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
        assertTrue(video.currentPosition < 1_000L)
        assertTrue(sound.currentPosition < 1_000L)
    }

    @Test
    fun theControlBarShownAtTheOpenHidesAfterTheVideoStartsPlaying() {
        val activity = screen.setup().get() as YoutubePlayerActivity
        val previous = generateSequence(listOf<View>(activity.window.decorView)) { views ->
            views.flatMap { view -> (view as? ViewGroup)?.let { group -> List(group.childCount) { group.getChildAt(it) } }.orEmpty() }
                .takeIf { it.isNotEmpty() }
        }.flatten().first { (it as? TextView)?.text == "⏮" }
        assertTrue(previous.isShown)

        // The video, starting after the screen is shown: a one-second clip looped, each loop a jump the controller reports.
        playClip(YoutubePlaybackController.player(activity), seconds = 1)
        idleUntil { YoutubePlaybackController.isPlaying() }
        assertTrue(YoutubePlaybackController.isPlaying())

        // No key pressed since: the bar goes after its few seconds (the clip plays on).
        idleUntil { !previous.isShown }
        assertFalse(previous.isShown)
    }

    /** On the phone, the playing video's row in "Relacionados" under it, tapped, leaves it playing where it is, as the full-screen row does. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    fun thePhoneScreensRelatedRowOfThePlayingVideoLeavesItPlayingWhereItIs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val video = clip(60)
        LoopbackServer { 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"A","isLive":false},"streamingData":{"adaptiveFormats":[
            {"itag":134,"url":"$video","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
            {"itag":140,"url":"$video","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}""" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                val open = Intent(context, YoutubeMobilePlayerActivity::class.java)
                    .putStringArrayListExtra("youtube_queue_ids", arrayListOf("vid-a", "vid-b"))
                    .putStringArrayListExtra("youtube_queue_titles", arrayListOf("Primeiro", "Segundo"))
                screen = Robolectric.buildActivity(YoutubeMobilePlayerActivity::class.java, open).setup()
                // The video resolved, loaded and playing before its row is tapped. Robolectric's audio output can run ahead:
                // past half the clip it is put back at its start; once its end went on to the next video, the first is opened again.
                idleUntil {
                    if (YoutubePlaybackController.index != 0) YoutubePlaybackController.playAt(screen.get(), 0)
                    if (YoutubePlaybackController.positionMs() > 30_000L) YoutubePlaybackController.seekTo(0L)
                    YoutubePlaybackController.index == 0 && YoutubePlaybackController.playback != null && !YoutubePlaybackController.loading &&
                        YoutubePlaybackController.positionMs() in 2_001L..30_000L
                }
                val playing = YoutubePlaybackController.positionMs()

                val compose = generateSequence(listOf<View>(screen.get().window.decorView)) { views ->
                    views.flatMap { view -> (view as? ViewGroup)?.let { group -> List(group.childCount) { group.getChildAt(it) } }.orEmpty() }
                        .takeIf { it.isNotEmpty() }
                }.flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().first()
                val row = compose.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
                    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == "Primeiro" }
                }
                row.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
                // Not opened again from its start: the video resolved stays, the place kept.
                assertTrue(YoutubePlaybackController.playback != null)
                assertTrue(YoutubePlaybackController.positionMs() >= playing)
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    @Test
    fun theScreenLeftForTheHomeScreenOpensItsVideoAgainWhereItWasWhenBroughtBack() = leftForTheHomeScreen(YoutubePlayerActivity::class.java)

    @Test
    fun thePhoneScreenLeftForTheHomeScreenOpensItsVideoAgainWhereItWasWhenBroughtBack() =
        leftForTheHomeScreen(YoutubeMobilePlayerActivity::class.java)

    @Test
    fun theScreenRestoredInANewProcessAfterItsVideoEndedWithItOpensItWhereItWas() =
        leftForTheHomeScreen(YoutubePlayerActivity::class.java, processEnds = true)

    @Test
    fun thePhoneScreenRestoredInANewProcessAfterItsVideoEndedWithItOpensItWhereItWas() =
        leftForTheHomeScreen(YoutubeMobilePlayerActivity::class.java, processEnds = true)

    /** Left for the home screen and brought back; with [processEnds], the app's process ends in between (its state saved after onStop, as the system does). */
    private fun leftForTheHomeScreen(screenClass: Class<out Activity>, processEnds: Boolean = false) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubeBackgroundSetting.setEnabled(context, false)
        val video = clip(60)
        // In the new process the video's answer is held until the screen's restored state has been read.
        val held = CountDownLatch(if (processEnds) 1 else 0)
        var holding = false
        LoopbackServer { if (holding) held.await(10, TimeUnit.SECONDS); 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"B","isLive":false},"streamingData":{"adaptiveFormats":[
            {"itag":134,"url":"$video","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
            {"itag":140,"url":"$video","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}""" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                val open = Intent(context, screenClass)
                    .putStringArrayListExtra("youtube_queue_ids", arrayListOf("vid-a", "vid-b")).putExtra("youtube_queue_index", 1)
                screen = Robolectric.buildActivity(screenClass, Intent(open)).setup()
                idleUntil { YoutubePlaybackController.positionMs() > 3_000L }
                val left = YoutubePlaybackController.positionMs()

                // Home (on a phone, paused): with background audio off, the video ends as the screen goes.
                screen.pause().stop()
                assertNull(YoutubePlaybackController.current())
                // Brought back, the screen plays the video it was on, where it was (it stood empty, its Play doing nothing).
                val saved = android.os.Bundle()
                if (processEnds) {
                    screen.saveInstanceState(saved).destroy()
                    holding = true
                    // The new process gets the intent the screen was opened with.
                    screen = Robolectric.buildActivity(screenClass, open).create(saved)
                } else screen.restart().resume()
                assertEquals("vid-b", YoutubePlaybackController.current()?.videoId)
                assertTrue(YoutubePlaybackController.pendingPositionMs >= left)
                held.countDown()
                // The restored video and position are what the new process takes; its playing is the case above.
                if (processEnds) return
                idleUntil { YoutubePlaybackController.positionMs() >= left }
                assertTrue(YoutubePlaybackController.positionMs() >= left)
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    @Test
    fun theScreenRecreatedWhilePlayingKeepsTheVideoTheUserMovedTo() = recreatedWhilePlaying(YoutubePlayerActivity::class.java)

    @Test
    fun thePhoneScreenRecreatedWhilePlayingKeepsTheVideoTheUserMovedTo() =
        recreatedWhilePlaying(YoutubeMobilePlayerActivity::class.java)

    @Test
    fun aSecondVideoOpenedOverTheFirstsScreenPlaysOnWhenTheFirstScreenIsCovered() = coveredByASecondVideo(YoutubePlayerActivity::class.java)

    @Test
    fun aSecondVideoOpenedOverTheFirstsPhoneScreenPlaysOnWhenTheFirstScreenIsCovered() =
        coveredByASecondVideo(YoutubeMobilePlayerActivity::class.java)

    @Test
    fun theScreenRestoredInANewProcessPlaysOnTheVideoWhereItWas() = restoredInANewProcess(YoutubePlayerActivity::class.java)

    @Test
    fun thePhoneScreenRestoredInANewProcessPlaysOnTheVideoWhereItWas() = restoredInANewProcess(YoutubeMobilePlayerActivity::class.java)

    /** The app's process ended in the background while the second video played a while: the screen restored plays it on. */
    private fun restoredInANewProcess(screenClass: Class<out Activity>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val open = Intent(context, screenClass).putStringArrayListExtra("youtube_queue_ids", arrayListOf("vid-a", "vid-b"))
        LoopbackServer { 404 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                screen = Robolectric.buildActivity(screenClass, open).setup()
                YoutubePlaybackController.playAt(screen.get(), 1)
                idleUntil { YoutubePlaybackController.errorText != null }
                val player = YoutubePlaybackController.player(screen.get()).also { playClip(it) }
                idleUntil { player.currentPosition > 5_500L }
                val saved = android.os.Bundle()
                screen.saveInstanceState(saved).pause().stop().destroy()
                YoutubePlaybackController.releaseQuietly()

                screen = Robolectric.buildActivity(screenClass, open).setup(saved)

                assertEquals(1, YoutubePlaybackController.index)
                assertTrue(YoutubePlaybackController.pendingPositionMs > 5_000L)
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    private fun coveredByASecondVideo(screenClass: Class<out Activity>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubeBackgroundSetting.setEnabled(context, false)
        fun open(videoId: String) = Intent(context, screenClass).putExtra("youtube_video_id", videoId)
        // The videos are resolved at a loopback server that has none.
        LoopbackServer { 404 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            val first = Robolectric.buildActivity(screenClass, open("vid-a")).setup()
            try {
                // Two quick clicks on two cards: the second video's screen opens over the first's, which then stops.
                first.pause()
                screen = Robolectric.buildActivity(screenClass, open("vid-b")).setup()
                first.stop()

                assertEquals("vid-b", YoutubePlaybackController.current()?.videoId)
                // Back on the second screen still ends its video, though the first screen shows again.
                screen.get().finish()
                first.restart()
                screen.pause().stop()
                assertNull(YoutubePlaybackController.current())
            } finally {
                first.stop().destroy()
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    private fun recreatedWhilePlaying(screenClass: Class<out Activity>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        YoutubeBackgroundSetting.setEnabled(context, false)
        val open = Intent(context, screenClass)
            .putStringArrayListExtra("youtube_queue_ids", arrayListOf("vid-a", "vid-b"))
            .putExtra("youtube_queue_index", 0)
        // The videos are resolved at a loopback server that has none.
        LoopbackServer { 404 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                screen = Robolectric.buildActivity(screenClass, open).setup()
                YoutubePlaybackController.playAt(screen.get(), 1)

                // A configuration change the screen does not handle itself (the system's dark mode) recreates it.
                screen.recreate()

                assertEquals(1, YoutubePlaybackController.index)
                assertEquals(2, YoutubePlaybackController.queueSize())
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }
}
