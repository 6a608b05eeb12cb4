package com.vellenix.plus

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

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
}
