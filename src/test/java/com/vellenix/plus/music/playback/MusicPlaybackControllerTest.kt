package com.vellenix.plus.music.playback

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.media3.common.ForwardingPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpExchange
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import com.vellenix.plus.music.data.model.Song
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MusicPlaybackControllerTest {

    /** Every https host: the shared HTTP client sends all its requests to the loopback server. */
    private val anyHttpsHost = Regex("^https://[^/]+")

    /** A 32 kHz, 8-bit mono WAV of [dataSize] silent bytes; its header bytes stay below 0x80 for the text body. */
    private fun wav(dataSize: Int): String {
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(32_000, 4) +
            le(32_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }

    /** Each test builds its own player, whose HTTP client is the one its loopback server routes (the controller keeps one player). */
    @After
    fun releasePlayer() {
        MusicPlaybackController.stop()
        MusicPlaybackController.currentPlayer()?.release()
        MusicPlaybackController::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
    }

    /** The player API's answer for a playable song [title] whose audio is at [audio]. */
    private fun playerAnswer(title: String, audio: String) = """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"$title"},"streamingData":{
        "formats":[{"itag":18,"url":"$audio","mimeType":"video/mp4","height":360}],
        "adaptiveFormats":[{"itag":140,"url":"$audio","mimeType":"audio/mp4","bitrate":128}]}}"""

    /** The audio server's answer to [exchange]: the range of [file] it asks for. */
    private fun rangeOf(file: String, exchange: HttpExchange): Pair<Int, String> {
        val (from, to) = Regex("""bytes=(\d+)-(\d*)""").find(exchange.requestHeaders.getFirst("Range").orEmpty())!!.destructured
        val end = (to.toIntOrNull() ?: file.lastIndex).coerceAtMost(file.lastIndex)
        exchange.responseHeaders.add("Content-Range", "bytes $from-$end/${file.length}")
        return 206 to file.substring(from.toInt(), end + 1)
    }

    /** Runs the main looper (the player's clock is Robolectric's) along with real time until [done], up to [timeoutMs]. */
    private fun idleUntil(timeoutMs: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aSongHoldsTheAudioFocusAndItsStreamFailingAfterStartingIsRetriedOnceThenShowsItsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        // Only the first 4 s answer; every later range is refused, each time the song is resolved again.
        val firstChunk = file.substring(0, 131_072)
        val audio = "https://rr1.googlevideo.com/videoplayback?id=1"
        val player = playerAnswer("Faixa", audio)
        val resolves = AtomicInteger()
        // The ranges the retry asks for, once the song has been resolved again.
        val retryRanges = java.util.concurrent.CopyOnWriteArrayList<String>()
        LoopbackServer { exchange ->
            if (exchange.requestURI.path == "/videoplayback" && resolves.get() == 2) retryRanges += exchange.requestHeaders.getFirst("Range").orEmpty()
            when {
                exchange.requestURI.path.endsWith("/player") -> { resolves.incrementAndGet(); 200 to player }
                exchange.requestURI.path == "/videoplayback" && exchange.requestHeaders.getFirst("Range").orEmpty().startsWith("bytes=0-") -> {
                    exchange.responseHeaders.add("Content-Range", "bytes 0-1048575/${file.length}")
                    206 to firstChunk
                }
                else -> 403 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-retry-1", "Faixa", "Artista")), 0, "Teste")
                idleUntil { MusicPlaybackController.state.value.errorText != null }
                assertNotNull(MusicPlaybackController.state.value.errorText)
                assertEquals(2, resolves.get())
                // After reading the header again, the retry seeks to where the song stopped (its 4th second, 32 000 bytes a
                // second after the 44 of the header) instead of reading the song again from its start.
                assertEquals(true, retryRanges.any { (Regex("""bytes=(\d+)-""").find(it)?.groupValues?.get(1)?.toInt() ?: 0) in 96_044 until 131_072 })
                // The song held the audio focus, as the YouTube player does: one starting pauses the other.
                assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(context.getSystemService(AudioManager::class.java)).lastAudioFocusRequest?.durationHint)
            } finally {
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun playAfterASongsStreamFailedForGoodLoadsItAgainFromWhereItStopped() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        val audio = "https://rr1.googlevideo.com/videoplayback?id=5"
        val player = playerAnswer("Faixa", audio)
        // The first 4 s answer; later ranges are refused until the network is back.
        val back = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").orEmpty()
            when {
                exchange.requestURI.path.endsWith("/player") -> 200 to player
                exchange.requestURI.path == "/videoplayback" && back.get() -> rangeOf(file, exchange)
                exchange.requestURI.path == "/videoplayback" && range.startsWith("bytes=0-") -> {
                    exchange.responseHeaders.add("Content-Range", "bytes 0-1048575/${file.length}")
                    206 to file.substring(0, 131_072)
                }
                else -> 403 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-play-again", "Faixa", "Artista")), 0, "Teste")
                // The song and its one retry failed: its error shows with the Play button.
                idleUntil { MusicPlaybackController.state.value.errorText != null }
                assertNotNull(MusicPlaybackController.state.value.errorText)

                // The network is back and Play is pressed (the player bar, the mini player and the now-playing view all call it).
                back.set(true)
                MusicPlaybackController.togglePlayPause()
                idleUntil(20_000) { MusicPlaybackController.state.value.isPlaying }
                assertEquals(true, MusicPlaybackController.state.value.isPlaying)
                assertNull(MusicPlaybackController.state.value.errorText)
                // It goes on from where it stopped (its 4th second), not from its start.
                assertEquals(true, MusicPlaybackController.currentPlayer()!!.currentPosition >= 3_000)
            } finally {
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun theNotificationsPlayAfterASongsStreamFailedForGoodLoadsItAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        val resolves = AtomicInteger()
        // The song's first stream and its retry's answer their first 4 s, then refuse; it is resolved again to a stream that plays.
        LoopbackServer { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").orEmpty()
            when {
                exchange.requestURI.path.endsWith("/player") -> 200 to playerAnswer("Faixa",
                    "https://rr1.googlevideo.com/videoplayback?id=" + if (resolves.incrementAndGet() <= 2) "10a" else "10b")
                exchange.requestURI.query == "id=10b" -> rangeOf(file, exchange)
                range.startsWith("bytes=0-") -> {
                    exchange.responseHeaders.add("Content-Range", "bytes 0-1048575/${file.length}")
                    206 to file.substring(0, 131_072)
                }
                else -> 403 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            val service = Robolectric.buildService(MusicPlaybackService::class.java)
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-notification", "Faixa", "Artista")), 0, "Teste")
                idleUntil { MusicPlaybackController.state.value.errorText != null }
                assertNotNull(MusicPlaybackController.state.value.errorText)

                // Play in the song's notification (or the remote's Play key): its session handles it as a play button.
                service.create()
                androidx.media3.common.util.Util.handlePlayButtonAction(service.get().sessions.single().player)
                idleUntil(20_000) { MusicPlaybackController.state.value.isPlaying }
                assertEquals(true, MusicPlaybackController.state.value.isPlaying)
                assertNull(MusicPlaybackController.state.value.errorText)
            } finally {
                runCatching { service.destroy() }
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun aRefusedSongStopsTheSongBeforeItInsteadOfLeavingItPlayingUnderItsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        val audio = "https://rr1.googlevideo.com/videoplayback?id=2"
        val player = playerAnswer("Primeira", audio)
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path.endsWith("/player") && "vid-refused" in body ->
                    200 to """{"playabilityStatus":{"status":"UNPLAYABLE","reason":"Vídeo indisponível"}}"""
                exchange.requestURI.path.endsWith("/player") -> 200 to player
                exchange.requestURI.path == "/videoplayback" -> rangeOf(file, exchange)
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-refused", "Recusada", "Artista"))
                MusicPlaybackController.playAll(context, songs, 0, "Teste")
                idleUntil { MusicPlaybackController.state.value.isPlaying }
                assertEquals(true, MusicPlaybackController.state.value.isPlaying)

                MusicPlaybackController.next()
                idleUntil { MusicPlaybackController.state.value.errorText != null }
                assertEquals("Vídeo indisponível", MusicPlaybackController.state.value.errorText)
                // The first song no longer plays under the refused one's title and error.
                assertEquals(false, MusicPlaybackController.currentPlayer()?.isPlaying)
            } finally {
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun backWhileTheNextSongLoadsGoesToTheSongBeforeItInsteadOfRestartingTheOneLeft() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=4") { context ->
            val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-second", "Segunda", "Artista"))
            MusicPlaybackController.playAll(context, songs, 0, "Teste")
            // The first song has played past the restart threshold.
            idleUntil { (MusicPlaybackController.currentPlayer()?.currentPosition ?: 0L) > 4_000 }

            MusicPlaybackController.next()
            assertEquals("vid-second", MusicPlaybackController.state.value.currentSong?.videoId)
            // Back before the second song has answered: the song before it, not the first one's restart under the second's title.
            MusicPlaybackController.previous()
            assertEquals("vid-first", MusicPlaybackController.state.value.currentSong?.videoId)
            assertEquals(0, MusicPlaybackController.state.value.currentIndex)
        }

    @Test
    fun previousAtTheFirstSongWhileItLoadsDoesNotRestartTheSongLeft() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=10") { context ->
            MusicPlaybackController.playAll(context, listOf(Song("vid-first", "Primeira", "Artista")), 0, "Teste")
            idleUntil { MusicPlaybackController.state.value.isPlaying }
            // Another list played from its first song, whose answer is held: the player is still on the song left.
            MusicPlaybackController.playAll(context, listOf(Song("vid-second", "Segunda", "Artista"), Song("vid-first", "Primeira", "Artista")), 0, "Outra")
            val seeks = AtomicInteger()
            MusicPlaybackController.currentPlayer()!!.addListener(object : androidx.media3.common.Player.Listener {
                override fun onPositionDiscontinuity(
                    oldPosition: androidx.media3.common.Player.PositionInfo, newPosition: androidx.media3.common.Player.PositionInfo, reason: Int,
                ) { if (reason == androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK) seeks.incrementAndGet() }
            })
            MusicPlaybackController.previous()
            shadowOf(Looper.getMainLooper()).idle()
            // Previous at the first song while it loads: the song left is not sent back to its start under its title.
            assertEquals(0, seeks.get())
        }

    @Test
    fun whileTheNextSongLoadsItsTimesAreNotTheSongLefts() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=7") { context ->
            val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-second", "Segunda", "Artista"))
            MusicPlaybackController.playAll(context, songs, 0, "Teste")
            idleUntil { MusicPlaybackController.state.value.positionMs > 2_000 }

            MusicPlaybackController.next()
            // A few progress ticks while the second song has not answered: no position or length of the first one under its title.
            idleUntil(1_500) { false }
            assertEquals("vid-second", MusicPlaybackController.state.value.currentSong?.videoId)
            assertEquals(0L, MusicPlaybackController.state.value.positionMs)
            assertEquals(0L, MusicPlaybackController.state.value.durationMs)
        }

    @Test
    fun theSongLeftEndingWhileTheNextOneLoadsDoesNotSkipTheNextOne() =
        withTheSecondSongHeld(wav(65_536), "https://rr1.googlevideo.com/videoplayback?id=6") { context ->
            val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-second", "Segunda", "Artista"), Song("vid-third", "Terceira", "Artista"))
            MusicPlaybackController.playAll(context, songs, 0, "Teste")
            idleUntil { MusicPlaybackController.state.value.isPlaying }

            // Next in the first song's last seconds (it lasts 2 s): it ends while the second song still loads.
            MusicPlaybackController.next()
            val p = MusicPlaybackController.currentPlayer()!!
            idleUntil { p.playbackState == androidx.media3.common.Player.STATE_ENDED }
            assertEquals(androidx.media3.common.Player.STATE_ENDED, p.playbackState)
            idleUntil(1_000) { MusicPlaybackController.state.value.currentIndex != 1 }
            // The song chosen is still the one loading, not skipped for the third.
            assertEquals("vid-second", MusicPlaybackController.state.value.currentSong?.videoId)
            assertEquals(1, MusicPlaybackController.state.value.currentIndex)
        }

    @Test
    fun pausePressedWhileTheNextSongLoadsHoldsWhenItStarts() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        val releaseNext = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                // The second song's answer is held until the pause has been pressed.
                exchange.requestURI.path.endsWith("/player") && "vid-second" in body -> {
                    releaseNext.await(30, TimeUnit.SECONDS)
                    200 to playerAnswer("Segunda", "https://rr1.googlevideo.com/videoplayback?id=9b")
                }
                exchange.requestURI.path.endsWith("/player") -> 200 to playerAnswer("Primeira", "https://rr1.googlevideo.com/videoplayback?id=9a")
                exchange.requestURI.path == "/videoplayback" -> rangeOf(file, exchange)
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-second", "Segunda", "Artista"))
                MusicPlaybackController.playAll(context, songs, 0, "Teste")
                idleUntil { MusicPlaybackController.state.value.isPlaying }

                MusicPlaybackController.next()
                MusicPlaybackController.togglePlayPause()
                releaseNext.countDown()
                val p = MusicPlaybackController.currentPlayer()!!
                idleUntil { "id=9b" in p.currentMediaItem?.localConfiguration?.uri.toString() && p.playbackState == androidx.media3.common.Player.STATE_READY }
                assertEquals(androidx.media3.common.Player.STATE_READY, p.playbackState)
                // The second song is there, paused as asked, not playing.
                assertEquals(false, p.playWhenReady)
                assertEquals(false, MusicPlaybackController.state.value.isPlaying)
            } finally {
                releaseNext.countDown()
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun aMusicServiceTheSystemStartedAgainAfterTheProcessEndedHoldsTheSessionOfTheNextSongPlayed() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=8") { context ->
            // The process ended with the service started: the system starts it again in a new one, which has no song yet.
            releasePlayer()
            val service = Robolectric.buildService(MusicPlaybackService::class.java).create().startCommand(0, 1).get()
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-first", "Primeira", "Artista")), 0, "Teste")
                idleUntil { MusicPlaybackController.state.value.isPlaying }
                // The song started the service, already running: its notification and the remote's keys answer for the song.
                service.onStartCommand(Intent(context, MusicPlaybackService::class.java), 0, 2)
                assertSame(MusicPlaybackController.currentPlayer(), (service.sessions.singleOrNull()?.player as? ForwardingPlayer)?.wrappedPlayer)
            } finally {
                service.onDestroy()
            }
        }

    @Test
    fun playAfterTheServiceEndedWithTheAppSwipedAwayWhilePausedStartsItAgain() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=12") { context ->
            MusicPlaybackController.playAll(context, listOf(Song("vid-first", "Primeira", "Artista")), 0, "Teste")
            idleUntil { MusicPlaybackController.state.value.isPlaying }
            val service = Robolectric.buildService(MusicPlaybackService::class.java).create().startCommand(0, 1).get()
            try {
                // Paused from the notification, then the app swiped away from the recents: the service ends, its session
                // (notification, media keys) with it.
                service.sessions.single().player.pause()
                service.onTaskRemoved(null)
                assertEquals(true, shadowOf(service).isStoppedBySelf)
            } finally {
                service.onDestroy()
            }
            val app = shadowOf(context as android.app.Application).apply { clearStartedServices() }

            // Back in the app, Play on the mini player: the song plays on with its service (and session) again.
            MusicPlaybackController.togglePlayPause()
            assertEquals(MusicPlaybackService::class.java.name, app.nextStartedService?.component?.className)
        }

    /**
     * Runs [block] against a server whose songs play [file] from [audio], while the second song's ("vid-second") answer
     * is held until the block has ended; the controller is stopped after it.
     */
    private fun withTheSecondSongHeld(file: String, audio: String, block: (Context) -> Unit) {
        val player = playerAnswer("Primeira", audio)
        val releaseNext = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path.endsWith("/player") && "vid-second" in body -> { releaseNext.await(30, TimeUnit.SECONDS); 503 to "" }
                exchange.requestURI.path.endsWith("/player") -> 200 to player
                exchange.requestURI.path == "/videoplayback" -> rangeOf(file, exchange)
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                block(ApplicationProvider.getApplicationContext())
            } finally {
                releaseNext.countDown()
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun theSongLeftFailingWhileTheNextOneLoadsLeavesTheNextOneItsOwnRetry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = wav(1_048_576)
        val firstLaterAsked = CountDownLatch(1)
        val releaseFirstLater = CountDownLatch(1)
        val releaseNext = CountDownLatch(1)
        val nextAnswered = CountDownLatch(1)
        val nextResolves = AtomicInteger()
        // The ranges asked of the next song's stream that plays.
        val nextRanges = java.util.concurrent.CopyOnWriteArrayList<String>()
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val range = exchange.requestHeaders.getFirst("Range").orEmpty()
            when {
                // The next song's first answer is held until the first song's error has come; its stream (b1) is refused.
                // Any later answer comes after it, with a stream (b2) that plays.
                exchange.requestURI.path.endsWith("/player") && "vid-next" in body -> if (nextResolves.incrementAndGet() == 1) {
                    releaseNext.await(30, TimeUnit.SECONDS)
                    nextAnswered.countDown()
                    200 to playerAnswer("Próxima", "https://rr1.googlevideo.com/videoplayback?id=b1")
                } else {
                    nextAnswered.await(30, TimeUnit.SECONDS)
                    200 to playerAnswer("Próxima", "https://rr1.googlevideo.com/videoplayback?id=b2")
                }
                exchange.requestURI.path.endsWith("/player") -> 200 to playerAnswer("Primeira", "https://rr1.googlevideo.com/videoplayback?id=a")
                exchange.requestURI.query == "id=b2" -> { nextRanges += range; rangeOf(file, exchange) }
                exchange.requestURI.query == "id=b1" -> 403 to ""
                // The first song's first 4 s answer; the rest is refused once the next song has started.
                range.startsWith("bytes=0-") -> {
                    exchange.responseHeaders.add("Content-Range", "bytes 0-1048575/${file.length}")
                    206 to file.substring(0, 131_072)
                }
                else -> { firstLaterAsked.countDown(); releaseFirstLater.await(30, TimeUnit.SECONDS); 403 to "" }
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-next", "Próxima", "Artista"))
                MusicPlaybackController.playAll(context, songs, 0, "Teste")
                idleUntil { firstLaterAsked.count == 0L && (MusicPlaybackController.currentPlayer()?.currentPosition ?: 0L) > 3_000 }
                val firstFailed = java.util.concurrent.atomic.AtomicBoolean(false)
                val nextPlayed = java.util.concurrent.atomic.AtomicBoolean(false)
                val p = MusicPlaybackController.currentPlayer()!!
                p.addListener(object : androidx.media3.common.Player.Listener {
                    override fun onPlayerError(error: androidx.media3.common.PlaybackException) = firstFailed.set(true)
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying && "id=b2" in p.currentMediaItem?.localConfiguration?.uri.toString()) nextPlayed.set(true)
                    }
                })

                MusicPlaybackController.next()
                // The song left fails while the next one is still loading.
                releaseFirstLater.countDown()
                idleUntil { firstFailed.get() }
                releaseNext.countDown()
                // The next song's own stream is refused: its one retry plays it, from its start (not from where the song left stopped).
                idleUntil { nextPlayed.get() || MusicPlaybackController.state.value.errorText != null }
                assertNull(MusicPlaybackController.state.value.errorText)
                assertEquals(true, nextPlayed.get())
                assertEquals("vid-next", MusicPlaybackController.state.value.currentSong?.videoId)
                assertEquals(emptyList<String>(), nextRanges.filter { Regex("""bytes=(\d+)-""").find(it)!!.groupValues[1].toInt() in 1 until 1_048_576 })
            } finally {
                releaseNext.countDown()
                releaseFirstLater.countDown()
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }

    /** A song's radio answering after a list starting with that same song was played does not join that list. */
    @Test
    fun aSongsRadioAnsweringLateDoesNotJoinAListPlayedSinceThatStartsWithTheSameSong() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val releaseRadio = CountDownLatch(1)
        val radioAnswered = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            if (exchange.requestURI.path.endsWith("/next")) {
                releaseRadio.await(30, TimeUnit.SECONDS)
                radioAnswered.countDown()
                200 to """{"contents":{"x":[{"playlistPanelVideoRenderer":{"videoId":"vid-radio","title":{"runs":[{"text":"Vizinha"}]}}}]}}"""
            } else 503 to ""
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                MusicPlaybackController.playSongWithRadio(context, Song("vid-same", "Mesma", "Artista"))
                val album = listOf(Song("vid-same", "Mesma", "Artista"), Song("vid-album-2", "Segunda", "Artista"))
                MusicPlaybackController.playAll(context, album, 0, "Álbum")
                releaseRadio.countDown()
                radioAnswered.await(30, TimeUnit.SECONDS)
                idleUntil(3_000) { MusicPlaybackController.state.value.queue.size != 2 }
                assertEquals(album, MusicPlaybackController.state.value.queue)
            } finally {
                releaseRadio.countDown()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }

    /** Shuffle switched on at a queue's third song plays only the two songs after it (shuffled), not the two heard again. */
    @Test
    fun shuffleSwitchedOnMidQueueShufflesOnlyTheSongsNotHeard() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        LoopbackServer { 503 to "" }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                val songs = (1..5).map { Song("vid-heard-$it", "Faixa $it", "Artista") }
                MusicPlaybackController.playAll(context, songs, 0, "Teste")
                repeat(2) { MusicPlaybackController.next() }
                MusicPlaybackController.toggleShuffle()
                val after = mutableListOf<String>()
                while (true) {
                    val before = MusicPlaybackController.state.value.currentIndex
                    MusicPlaybackController.next()
                    if (MusicPlaybackController.state.value.currentIndex == before) break
                    after += MusicPlaybackController.state.value.currentSong!!.videoId
                }
                assertEquals(listOf("vid-heard-4", "vid-heard-5"), after.sorted())
            } finally {
                if (MusicPlaybackController.state.value.shuffleEnabled) MusicPlaybackController.toggleShuffle()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun withShuffleASongTakenOutOfTheQueueLeavesTheSongsPlayedPlayed() =
        withShuffleTakingOut({ queue, played -> queue.indexOfFirst { it.videoId !in played } }) { songs, played, taken, after ->
            // Only the song left unplayed comes next, then the queue ends.
            assertEquals(songs.map { it.videoId } - played.toSet() - taken, after)
        }

    @Test
    fun withShuffleThePlayingSongTakenOutOfTheQueueLeavesTheSongsPlayedPlayed() =
        withShuffleTakingOut({ _, _ -> MusicPlaybackController.state.value.currentIndex }) { songs, played, _, after ->
            // The two songs not played yet play (the first of them in the taken song's place), then the queue ends.
            assertEquals((songs.map { it.videoId } - played.toSet()).sorted(), after.sorted())
        }

    @Test
    fun thePlayingSongTakenOutWhenLastInTheQueueStopsPlaybackInsteadOfPlayingASongHeard() =
        withTheSecondSongHeld(wav(1_048_576), "https://rr1.googlevideo.com/videoplayback?id=13") { context ->
            val songs = listOf(Song("vid-first", "Primeira", "Artista"), Song("vid-last", "Última", "Artista"))
            MusicPlaybackController.playAll(context, songs, 1, "Teste")
            idleUntil { MusicPlaybackController.state.value.isPlaying }

            // The last song's X in now playing: the queue has ended, as Next past it without repeat.
            MusicPlaybackController.removeFromQueue(1)
            idleUntil { !MusicPlaybackController.state.value.isLoading }
            assertEquals("vid-first", MusicPlaybackController.state.value.currentSong?.videoId)
            assertEquals(false, MusicPlaybackController.state.value.isPlaying)
        }

    /**
     * Plays five songs shuffled, three of them (played), takes out the one [pick] chooses, then goes on to the queue's
     * end: [check] gets the songs, the ones played, the one taken out and the ones that played after (the one playing first).
     */
    private fun withShuffleTakingOut(
        pick: (List<Song>, List<String>) -> Int,
        check: (songs: List<Song>, played: List<String>, taken: String, after: List<String>) -> Unit,
    ) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        LoopbackServer { 503 to "" }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                val songs = (1..5).map { Song("vid-shuffle-$it", "Faixa $it", "Artista") }
                MusicPlaybackController.playAll(context, songs, 0, "Teste")
                MusicPlaybackController.toggleShuffle()
                val played = mutableListOf(MusicPlaybackController.state.value.currentSong!!.videoId)
                repeat(2) {
                    MusicPlaybackController.next()
                    played += MusicPlaybackController.state.value.currentSong!!.videoId
                }
                val queue = MusicPlaybackController.state.value.queue
                val index = pick(queue, played)
                val playing = MusicPlaybackController.state.value.currentSong!!.videoId
                MusicPlaybackController.removeFromQueue(index)

                val after = mutableListOf<String>()
                MusicPlaybackController.state.value.currentSong!!.videoId.takeIf { it != playing }?.let { after += it }
                while (true) {
                    val before = MusicPlaybackController.state.value.currentIndex
                    MusicPlaybackController.next()
                    if (MusicPlaybackController.state.value.currentIndex == before) break
                    after += MusicPlaybackController.state.value.currentSong!!.videoId
                }
                check(songs, played, queue[index].videoId, after)
            } finally {
                if (MusicPlaybackController.state.value.shuffleEnabled) MusicPlaybackController.toggleShuffle()
                MusicPlaybackController.stop()
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun aLoadEndedByTheNextSongDoesNotShowItsEndAsThatSongsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val firstAsked = CountDownLatch(1)
        val releaseFirst = CountDownLatch(1)
        val firstAnswered = CountDownLatch(1)
        val releaseAll = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            // The first song's answer is held until the next song has started; the next one's until the end.
            if ("vid-slow" in exchange.requestBody.readBytes().decodeToString()) {
                firstAsked.countDown()
                releaseFirst.await(30, TimeUnit.SECONDS)
                firstAnswered.countDown()
            } else releaseAll.await(30, TimeUnit.SECONDS)
            503 to ""
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-slow", "Lenta", "Artista"), Song("vid-next", "Próxima", "Artista")), 0, "Teste")
                // The next song starts once the first one's load is under way (a load ended before it runs asks nothing).
                firstAsked.await(30, TimeUnit.SECONDS)
                MusicPlaybackController.next()
                releaseFirst.countDown()
                firstAnswered.await(30, TimeUnit.SECONDS)
                // The ended load gets a bounded chance to land before the state is read.
                idleUntil(3_000) { MusicPlaybackController.state.value.errorText != null }
                assertEquals("vid-next", MusicPlaybackController.state.value.currentSong?.videoId)
                assertNull(MusicPlaybackController.state.value.errorText)
            } finally {
                releaseAll.countDown()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun aRetryEndedByTheNextSongDoesNotShowItsEndAsThatSongsError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val audio = "https://rr1.googlevideo.com/videoplayback?id=3"
        val player = playerAnswer("Falha", audio)
        val resolves = AtomicInteger()
        val retryAsked = CountDownLatch(1)
        val releaseRetry = CountDownLatch(1)
        val retryAnswered = CountDownLatch(1)
        val releaseAll = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path == "/videoplayback" -> 403 to ""
                "vid-next" in body -> { releaseAll.await(30, TimeUnit.SECONDS); 503 to "" }
                resolves.incrementAndGet() == 1 -> 200 to player
                else -> {
                    // The retry's answer is held until the next song has started.
                    retryAsked.countDown()
                    releaseRetry.await(30, TimeUnit.SECONDS)
                    retryAnswered.countDown()
                    503 to ""
                }
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                MusicPlaybackController.playAll(context, listOf(Song("vid-fails", "Falha", "Artista"), Song("vid-next", "Próxima", "Artista")), 0, "Teste")
                idleUntil { retryAsked.count == 0L }
                MusicPlaybackController.next()
                releaseRetry.countDown()
                retryAnswered.await(30, TimeUnit.SECONDS)
                idleUntil(3_000) { MusicPlaybackController.state.value.errorText != null }
                assertEquals("vid-next", MusicPlaybackController.state.value.currentSong?.videoId)
                assertNull(MusicPlaybackController.state.value.errorText)
            } finally {
                releaseAll.countDown()
                routeMusicHttp(server, anyHttpsHost, real)
                pool.shutdownNow()
            }
        }
    }
}
