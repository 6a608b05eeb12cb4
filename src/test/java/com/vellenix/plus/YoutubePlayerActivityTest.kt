package com.vellenix.plus

import android.view.KeyEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class YoutubePlayerActivityTest {

    private val screen = Robolectric.buildActivity(YoutubePlayerActivity::class.java)

    /** Leaving the screen takes it off the controller's listeners and ends playback. */
    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        YoutubePlaybackController.releaseQuietly()
    }

    @Test
    fun theRemotesPlayKeyKeepsPlayingAndItsPauseKeyKeepsPaused() {
        val activity = screen.setup().get()
        val player = YoutubePlaybackController.player(activity).apply { playWhenReady = true }

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
        assertTrue(player.playWhenReady)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        assertFalse(player.playWhenReady)
    }
}
