package com.vellenix.plus

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Base64
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.idleUntil
import com.sysalin.tv.testutil.routeMusicHttp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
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

    /** [size] bytes of silent 32 kHz 8-bit mono WAV (a second a 32 000 bytes). */
    private fun silentWav(size: Int): ByteArray {
        fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }
        return "RIFF".toByteArray() + le(36 + size, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(32_000, 4) + le(32_000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(size, 4) + ByteArray(size) { 0x80.toByte() }
    }

    @Test
    fun aRefusedNextVideoStopsTheOneBeforeInsteadOfLeavingItPlayingUnderItsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The first video: 10 s of silent 32 kHz 8-bit mono WAV.
        val size = 320_000
        val wav = silentWav(size)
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

    @Test
    fun playOnAVideoThatCouldNotBeOpenedOpensItAgainFromWhereItWas() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The video's picture and sound: 10 s of silent 32 kHz 8-bit mono WAV.
        val clip = "data:audio/wav;base64," + Base64.encodeToString(silentWav(320_000), Base64.NO_WRAP)
        // The server is down at first, then back.
        val up = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer {
            if (!up.get()) 503 to "" else 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"A","isLive":false},"streamingData":{"adaptiveFormats":[
                {"itag":134,"url":"$clip","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
                {"itag":140,"url":"$clip","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}"""
        }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                // The player screen, restored 6 s into the video, opens it while the server is down: its error shows.
                YoutubePlaybackController.player(context)
                YoutubePlaybackController.setQueue(context, listOf(YoutubePlaybackController.Track("vid-a", "A", "Canal", "")), 0, 6_000L)
                idleUntil { YoutubePlaybackController.errorText != null }
                assertNotNull(YoutubePlaybackController.errorText)

                // The server is back: Play (the notification's, as the app's) opens the video again, where it was.
                up.set(true)
                YoutubePlaybackController.resume()
                idleUntil { YoutubePlaybackController.currentPlayer()?.playbackState == Player.STATE_READY }
                assertEquals(null, YoutubePlaybackController.errorText)
                assertEquals(Player.STATE_READY, YoutubePlaybackController.currentPlayer()?.playbackState)
                assertTrue(YoutubePlaybackController.positionMs() >= 6_000L)
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }

    @Test
    fun theVideoLeftEndingWhileTheOnePickedResolvesDoesNotSkipTheOnePicked() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The first video: 2 s of silent 32 kHz 8-bit mono WAV.
        val size = 64_000
        val wav = silentWav(size)
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += listOf("vid-a", "vid-picked", "vid-after").map { YoutubePlaybackController.Track(it, it, "Canal", "") }
        val player = YoutubePlaybackController.player(context).apply {
            setMediaItem(MediaItem.fromUri("data:audio/wav;base64," + Base64.encodeToString(wav, Base64.NO_WRAP)))
            prepare()
            playWhenReady = true
        }
        idleUntil { YoutubePlaybackController.isPlaying() }
        assertTrue(YoutubePlaybackController.isPlaying())

        // The picked video's answer is held until the test ends.
        val release = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { release.await(30, TimeUnit.SECONDS); 503 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                // A video picked from the list in the first one's last seconds: the first ends while the picked one resolves.
                YoutubePlaybackController.playAt(context, 1)
                idleUntil { player.playbackState == Player.STATE_ENDED }
                assertEquals(Player.STATE_ENDED, player.playbackState)
                // The one picked is still the one loading, not skipped for the one after it.
                assertEquals("vid-picked", YoutubePlaybackController.current()?.videoId)
            } finally {
                release.countDown()
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun previousPressedWhileTheNextVideoResolvesGoesBackToTheVideoLeft() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The first video: 8 s of silent 32 kHz 8-bit mono WAV, played from 6 s on.
        val size = 256_000
        val wav = silentWav(size)
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += listOf("vid-a", "vid-next").map { YoutubePlaybackController.Track(it, it, "Canal", "") }
        YoutubePlaybackController.player(context).apply {
            setMediaItem(MediaItem.fromUri("data:audio/wav;base64," + Base64.encodeToString(wav, Base64.NO_WRAP)), 6_000L)
            prepare()
            playWhenReady = true
        }
        idleUntil { YoutubePlaybackController.isPlaying() }
        assertTrue(YoutubePlaybackController.positionMs() > 5_000L)

        // The next video's answer is held until the test ends.
        val release = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { release.await(30, TimeUnit.SECONDS); 503 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                YoutubePlaybackController.next(context)
                // Changed mind while the next one resolves (the player still holds the first one, 6 s in).
                YoutubePlaybackController.previous(context)
                assertEquals("vid-a", YoutubePlaybackController.current()?.videoId)
            } finally {
                release.countDown()
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun pausePressedWhileTheNextVideoResolvesHoldsWhenItStarts() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each video: 10 s of silent 32 kHz 8-bit mono WAV.
        val clip = "data:audio/wav;base64," + Base64.encodeToString(silentWav(320_000), Base64.NO_WRAP)
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        queue += listOf("vid-a", "vid-next").map { YoutubePlaybackController.Track(it, it, "Canal", "") }
        YoutubePlaybackController.player(context).apply {
            setMediaItem(MediaItem.fromUri(clip))
            prepare()
            playWhenReady = true
        }
        idleUntil { YoutubePlaybackController.isPlaying() }

        // The next video's answer is held until the pause has been pressed.
        val release = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) {
            release.await(30, TimeUnit.SECONDS)
            200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"B","isLive":false},"streamingData":{"adaptiveFormats":[
                {"itag":134,"url":"$clip","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
                {"itag":140,"url":"$clip","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}"""
        }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                YoutubePlaybackController.next(context)
                YoutubePlaybackController.togglePlayPause()
                release.countDown()
                idleUntil { YoutubePlaybackController.playback != null && YoutubePlaybackController.currentPlayer()?.playbackState == Player.STATE_READY }
                assertEquals(Player.STATE_READY, YoutubePlaybackController.currentPlayer()?.playbackState)
                // The next video is there, paused as asked.
                assertFalse(YoutubePlaybackController.currentPlayer()!!.playWhenReady)
                assertFalse(YoutubePlaybackController.isPlaying())
            } finally {
                release.countDown()
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun theVideoLeftFailingWhileTheNextOneResolvesLeavesTheNextOneToStartFromItsBeginning() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // 32 s of near-silent 32 kHz 8-bit mono WAV, every byte below 0x80 so the loopback's text body keeps it.
        val size = 1_048_576
        fun le(value: Int, bytes: Int) = String(CharArray(bytes) { ((value shr (8 * it)) and 0xFF).toChar() })
        val wav = "RIFF" + le(36 + size, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(32_000, 4) + le(32_000, 4) +
            le(1, 2) + le(8, 2) + "data" + le(size, 4) + "\u007f".repeat(size)
        val firstLaterAsked = CountDownLatch(1)
        val releaseFirstLater = CountDownLatch(1)
        val releaseNext = CountDownLatch(1)
        // The ranges asked of the next video's streams.
        val nextRanges = java.util.concurrent.CopyOnWriteArrayList<String>()
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val base = "https://rr1.googlevideo.com/videoplayback"
            val range = exchange.requestHeaders.getFirst("Range").orEmpty()
            val (from, to) = Regex("""bytes=(\d+)-(\d*)""").find(range)?.destructured ?: return@LoopbackServer 200 to run {
                // The next video's answer is held until the video left has failed.
                releaseNext.await(30, TimeUnit.SECONDS)
                """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"B","isLive":false},"streamingData":{"adaptiveFormats":[
                {"itag":134,"url":"$base?id=b-360","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
                {"itag":140,"url":"$base?id=b-audio","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}"""
            }
            when {
                exchange.requestURI.query != "id=a" -> nextRanges += range
                // The video left: its first 4 s answer; the rest is refused once the next video has been asked for.
                from != "0" -> { firstLaterAsked.countDown(); releaseFirstLater.await(30, TimeUnit.SECONDS); return@LoopbackServer 403 to "" }
                else -> {
                    exchange.responseHeaders.add("Content-Range", "bytes 0-${wav.length - 1}/${wav.length}")
                    return@LoopbackServer 206 to wav.substring(0, 128_044)
                }
            }
            val end = (to.toIntOrNull() ?: wav.lastIndex).coerceAtMost(wav.lastIndex)
            exchange.responseHeaders.add("Content-Range", "bytes $from-$end/${wav.length}")
            206 to wav.substring(from.toInt(), end + 1)
        }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            // The player's own client reads the streams from the loopback server too.
            val streams = YoutubePlaybackController::class.java.getDeclaredField("playbackClient").apply { isAccessible = true }
            streams.set(null, okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url.toString().replace(Regex("^https://[^/]+"), server.url)).build())
            }.build())
            try {
                @Suppress("UNCHECKED_CAST")
                val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
                    .get(null) as MutableList<YoutubePlaybackController.Track>
                queue += listOf(YoutubePlaybackController.Track("vid-a", "A", "Canal", ""), YoutubePlaybackController.Track("vid-next", "B", "Canal", ""))
                val player = YoutubePlaybackController.player(context).apply {
                    setMediaSource(YoutubePlaybackController.createTrailerMediaSource(context, "https://rr1.googlevideo.com/videoplayback?id=a", null))
                    prepare()
                    playWhenReady = true
                }
                idleUntil { firstLaterAsked.count == 0L && YoutubePlaybackController.positionMs() > 3_000 }
                val firstFailed = java.util.concurrent.atomic.AtomicBoolean(false)
                player.addListener(object : Player.Listener {
                    override fun onPlayerError(error: androidx.media3.common.PlaybackException) = firstFailed.set(true)
                })

                YoutubePlaybackController.next(context)
                // The video left fails while the next one is still being resolved.
                releaseFirstLater.countDown()
                idleUntil { firstFailed.get() }
                releaseNext.countDown()
                idleUntil { YoutubePlaybackController.currentPlayer()?.playbackState == Player.STATE_READY || YoutubePlaybackController.errorText != null }
                assertEquals(null, YoutubePlaybackController.errorText)
                assertEquals("vid-next", YoutubePlaybackController.current()?.videoId)
                // It starts from its beginning: no range of it is asked from where the video left stopped.
                assertTrue(nextRanges.isNotEmpty())
                assertEquals(emptyList<String>(), nextRanges.filter { Regex("""bytes=(\d+)-""").find(it)!!.groupValues[1].toInt() in 1 until 1_000_000 })
            } finally {
                releaseNext.countDown()
                releaseFirstLater.countDown()
                streams.set(null, null)
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun aCallASongOrPulledHeadphonesAfterAVideoOnlyQualitySwapPauseThePictureWithTheSound() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // 524 s of near-silent 8 kHz 8-bit mono WAV, every byte below 0x80 so the loopback's text body keeps it.
        val size = 0x400000
        fun le(value: Int, bytes: Int) = String(CharArray(bytes) { ((value shr (8 * it)) and 0xFF).toChar() })
        val wav = "RIFF" + le(36 + size, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) + le(8_000, 4) +
            le(1, 2) + le(8, 2) + "data" + le(size, 4) + "\u007f".repeat(size)
        val changes = object : YoutubePlaybackController.Listener { override fun onPlaybackChanged() {} }
        // Each player holds its stream open while its buffer is full: every request is answered on its own thread.
        val pool = Executors.newCachedThreadPool()
        // The clip is held back until the video is paused: it cannot play, however late the pause comes.
        val paused = CountDownLatch(1)
        LoopbackServer(pool) { exchange ->
            val base = "http://127.0.0.1:${exchange.localAddress.port}/media"
            if (exchange.requestURI.path.startsWith("/media")) { paused.await(30, TimeUnit.SECONDS); 200 to wav }
            else 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"Clip","isLive":false},"streamingData":{"adaptiveFormats":[
                {"itag":134,"url":"$base/360","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
                {"itag":136,"url":"$base/720","mimeType":"video/mp4; codecs=avc1.4d401f","bitrate":1500,"height":720,"qualityLabel":"720p"},
                {"itag":140,"url":"$base/audio","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}"""
        }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                // The player screen is open: 720p chosen from its quality list comes through a staged, video-only player.
                YoutubePlaybackController.addListener(changes)
                YoutubePlaybackController.setQueue(context, listOf(YoutubePlaybackController.Track("vid-a", "A", "Canal", "")), 0)
                // The video is paused from its start, for the swap (Robolectric's AudioTrack takes a playing player's audio
                // at once: under load its ready moment passed unseen and, all it had loaded handed over, it buffered for ever;
                // the clip is held until then, as a loaded machine could make it ready before the pause).
                idleUntil { YoutubePlaybackController.currentPlayer()?.playWhenReady == true }
                YoutubePlaybackController.pause()
                paused.countDown()
                idleUntil { YoutubePlaybackController.currentPlayer()?.playbackState == Player.STATE_READY }
                YoutubePlaybackController.applyQuality(context, YoutubePlaybackController.qualities().first { it.label == "720p" })
                val staged = YoutubePlaybackController.stagingPlayer()
                assertNotNull(staged)
                // Its surface is ready; once prepared it shows its first frame (Robolectric has no video decoder to draw one).
                YoutubePlaybackController.stagingSurfaceReady(staged!!)
                idleUntil { staged.playbackState == Player.STATE_READY }
                YoutubePlaybackController.stagedFrameReady = true
                idleUntil { YoutubePlaybackController.currentPlayer() === staged }
                val sound = YoutubePlaybackController.retainedAudioPlayer
                assertNotNull(sound)
                val audio = shadowOf(context.getSystemService(AudioManager::class.java))
                val earlierRequest = audio.lastAudioFocusRequest
                YoutubePlaybackController.resume()
                // A player runs when it is to play and nothing holds it back (read so, not by its buffering in Robolectric).
                fun androidx.media3.exoplayer.ExoPlayer.runs() =
                    playWhenReady && playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                assertTrue(staged.runs() && sound!!.runs())

                // A call takes the audio focus from whichever player holds it: picture and sound pause together. The
                // player asks for the focus on its own playback thread; until it has, the last request is the first
                // player's, from before the swap.
                idleUntil { audio.lastAudioFocusRequest !== earlierRequest }
                val focus = audio.lastAudioFocusRequest.listener
                focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                // Waited for on the player holding the focus: the sound alone also pauses while the picture buffers.
                idleUntil { !staged.runs() }
                assertFalse(staged.runs())
                assertFalse(sound!!.runs())
                // Moved on during the call, the picture buffers and is ready again: the sound stays paused with it.
                YoutubePlaybackController.seekTo(200_000)
                idleUntil { staged.playbackState == Player.STATE_READY }
                assertFalse(sound.runs())
                // The call ends: both go on together. Read as the picture goes on (Robolectric's AudioTrack then takes all
                // it has loaded at once and it buffers, pausing the sound: under load that moment passed unseen).
                var together: Boolean? = null
                staged.addListener(object : Player.Listener {
                    override fun onEvents(player: Player, events: Player.Events) { if (together == null && staged.runs()) together = sound.runs() }
                })
                focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
                idleUntil { together != null }
                assertEquals(true, together)
                // A song takes it for good: nothing goes on playing, seen or heard.
                focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
                idleUntil { !staged.playWhenReady }
                assertFalse(staged.playWhenReady)
                assertFalse(sound.playWhenReady)
                // Played again, the headphones are pulled out: the phone's speaker plays nothing, seen or heard.
                YoutubePlaybackController.resume()
                context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                idleUntil { !staged.playWhenReady }
                assertFalse(staged.playWhenReady)
                assertFalse(sound.playWhenReady)
            } finally {
                paused.countDown()
                YoutubePlaybackController.removeListener(changes)
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    /** [ids] queued from the first, paused, its picture swapped for 720p through a staged, video-only player (the first keeps the sound). */
    private fun afterAVideoOnlySwap(ids: List<String>, test: (Context) -> Unit) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val size = 0x400000
        fun le(value: Int, bytes: Int) = String(CharArray(bytes) { ((value shr (8 * it)) and 0xFF).toChar() })
        val wav = "RIFF" + le(36 + size, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) + le(8_000, 4) +
            le(1, 2) + le(8, 2) + "data" + le(size, 4) + "\u007f".repeat(size)
        val changes = object : YoutubePlaybackController.Listener { override fun onPlaybackChanged() {} }
        val pool = Executors.newCachedThreadPool()
        // The clip is held back until the video is paused, as in the test above.
        val paused = CountDownLatch(1)
        LoopbackServer(pool) { exchange ->
            val base = "http://127.0.0.1:${exchange.localAddress.port}/media"
            if (exchange.requestURI.path.startsWith("/media")) { paused.await(30, TimeUnit.SECONDS); 200 to wav }
            else 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"Clip","isLive":false},"streamingData":{"adaptiveFormats":[
                {"itag":134,"url":"$base/360","mimeType":"video/mp4; codecs=avc1.4d401e","bitrate":600,"height":360,"qualityLabel":"360p"},
                {"itag":136,"url":"$base/720","mimeType":"video/mp4; codecs=avc1.4d401f","bitrate":1500,"height":720,"qualityLabel":"720p"},
                {"itag":140,"url":"$base/audio","mimeType":"audio/mp4; codecs=mp4a.40.2","bitrate":130}]}}"""
        }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                YoutubePlaybackController.addListener(changes)
                YoutubePlaybackController.setQueue(context, ids.map { YoutubePlaybackController.Track(it, it, "Canal", "") }, 0)
                idleUntil { YoutubePlaybackController.currentPlayer()?.playWhenReady == true }
                YoutubePlaybackController.pause()
                paused.countDown()
                idleUntil { YoutubePlaybackController.currentPlayer()?.playbackState == Player.STATE_READY }
                YoutubePlaybackController.applyQuality(context, YoutubePlaybackController.qualities().first { it.label == "720p" })
                val staged = YoutubePlaybackController.stagingPlayer()!!
                YoutubePlaybackController.stagingSurfaceReady(staged)
                idleUntil { staged.playbackState == Player.STATE_READY }
                YoutubePlaybackController.stagedFrameReady = true
                idleUntil { YoutubePlaybackController.currentPlayer() === staged }
                assertNotNull(YoutubePlaybackController.retainedAudioPlayer)
                test(context)
            } finally {
                paused.countDown()
                YoutubePlaybackController.removeListener(changes)
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun aQualityPickedWhileThePictureBuffersAfterAVideoOnlySwapKeepsTheSound() = afterAVideoOnlySwap(listOf("vid-a")) { context ->
        // Moved on, the picture buffers: 360p picked then reloads the player left, which is heard again.
        YoutubePlaybackController.seekTo(200_000)
        YoutubePlaybackController.applyQuality(context, YoutubePlaybackController.qualities().first { it.label == "360p" })
        assertEquals(null, YoutubePlaybackController.retainedAudioPlayer)
        assertEquals(1f, YoutubePlaybackController.currentPlayer()!!.volume, 0f)
    }

    @Test
    fun theNextVideoAfterAVideoOnlySwapIsHeard() = afterAVideoOnlySwap(listOf("vid-a", "vid-b")) { context ->
        YoutubePlaybackController.next(context)
        assertEquals(1f, YoutubePlaybackController.currentPlayer()!!.volume, 0f)
    }
}
