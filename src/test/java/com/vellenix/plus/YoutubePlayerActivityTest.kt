package com.vellenix.plus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class YoutubePlayerActivityTest {

    private var screen: ActivityController<out Activity> = Robolectric.buildActivity(YoutubePlayerActivity::class.java)

    /** Leaving the screen takes it off the controller's listeners and ends playback. */
    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        YoutubePlaybackController.releaseQuietly()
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
    fun theScreenRecreatedWhilePlayingKeepsTheVideoTheUserMovedTo() = recreatedWhilePlaying(YoutubePlayerActivity::class.java)

    @Test
    fun thePhoneScreenRecreatedWhilePlayingKeepsTheVideoTheUserMovedTo() =
        recreatedWhilePlaying(YoutubeMobilePlayerActivity::class.java)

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
