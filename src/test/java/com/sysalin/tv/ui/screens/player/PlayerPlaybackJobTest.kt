/*
 * Exercises PlayerRuntimeController's playback under Robolectric with hand-made media: silent WAVs
 * served by a LoopbackServer, Matroska files written to the cache dir, and small SRT cues. All
 * tests share one in-memory progress repository. Its saved list records every write, and its
 * stored and storedEpisodes fields set what a test resumes from. controllerFor builds the
 * controller with that repository, a skip-intro and a party repository on the loopback URL, and an
 * optional addon subtitle source. seeksOfNextPlayer steps the main looper until a new player
 * appears and records its seeks from the start; each test then drives events, asserts on uiState
 * or the player, releases, idles the looper and cancels its scope.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.repository.MetaRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.sysalin.tv.testutil.readyProfileManager

/**
 * JUnit makes a new instance per test, so saved, stored and storedEpisodes start empty each time.
 */
@RunWith(AndroidJUnit4::class)
class PlayerPlaybackJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * factory, manager and settingsStore share one profile, so settings a test writes through
     * settingsStore are the ones handed to controllerFor's controller.
     */
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val settingsStore = PlayerSettingsDataStore(factory, manager, context)

    /**
     * saveProgress writes from the controller's coroutines while the test thread reads, hence a
     * copy-on-write list.
     */
    private val saved = java.util.concurrent.CopyOnWriteArrayList<WatchProgress>()
    /**
     * Tests set this before building the controller.
     */
    private var stored = emptyList<WatchProgress>()
    private var storedEpisodes = emptyMap<Pair<Int, Int>, WatchProgress>()
    private val progressRepository = object : WatchProgressRepository {
        // The getter builds a new flow on each get, so it reflects whatever stored holds at that
        // moment.
        override val allProgress: Flow<List<WatchProgress>> get() = flowOf(stored)
        // Only entries of the requested contentId, keyed by (season, episode).
        override fun getAllEpisodeProgress(contentId: String) = flowOf(storedEpisodes.filterValues { it.contentId == contentId })
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?) = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection() = false
        override suspend fun getWatchedShowEpisodes() = emptyMap<String, Set<Pair<Int, Int>>>()
        override suspend fun getShowIdSiblings() = emptyMap<String, Set<String>>()
        override suspend fun prepareNextUpSeed(progress: WatchProgress) = progress
        // The one write the fake records; markAsCompletedBatch and removeProgress do nothing.
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) { saved += progress }
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }

    /**
     * Every lookup fails with Error("none"), and getCachedMeta always returns null.
     */
    private val noMeta = object : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String) = flowOf(NetworkResult.Error("none"))
        override fun getMetaFromPrimaryAddon(type: String, id: String) = flowOf(NetworkResult.Error("none"))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) = flowOf(NetworkResult.Error("none"))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    /**
     * Each call builds a new TestAccount on url.
     */
    private fun account(url: String) = TestAccount(context, url)

    /** The controller as the player route builds it, with segments and party from the loopback server at [url]. */
    private fun controllerFor(
        scope: CoroutineScope, url: String, args: SavedStateHandle,
        addonSubtitles: com.sysalin.tv.domain.repository.SubtitleRepository? = null,
    ) = PlayerRuntimeController(
        context, scope, progressRepository, settingsStore, args, noMeta, loopbackSkipIntroRepository(account(url), url),
        com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context),
        unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
        testPartyRepository(context, account(url), url), unusedPlayerCollaborator(),
        unusedPlayerCollaborator(), null, addonSubtitles,
    )

    /**
     * The seeks the controller's next player (after [previous]) is given, recorded from before its first event: the main
     * looper runs one task at a time until the player is there. Robolectric's AudioTrack takes audio at once, so a
     * position read once the player plays may already have run ahead of where it resumed.
     */
    private fun seeksOfNextPlayer(controller: PlayerRuntimeController, previous: androidx.media3.exoplayer.ExoPlayer?): List<Long> {
        // Steps the main looper one task at a time until exoPlayer is a player other than
        // previous, for at most 30 s. Running single tasks lets the listener below be added before
        // the new player's first event is dispatched.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 30_000
        while (controller.exoPlayer.let { it == null || it === previous } && System.currentTimeMillis() < deadline) {
            // Sleeps 5 ms when nothing is queued, so the loop does not spin while the player is
            // being built.
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(5)
        }
        // The listener adds to the list while the test thread reads it.
        val seeks = java.util.concurrent.CopyOnWriteArrayList<Long>()
        controller.exoPlayer!!.addListener(object : androidx.media3.common.Player.Listener {
            override fun onPositionDiscontinuity(
                oldPosition: androidx.media3.common.Player.PositionInfo,
                newPosition: androidx.media3.common.Player.PositionInfo,
                reason: Int,
            ) {
                // Only seek discontinuities are kept, as the position each seek landed at.
                if (reason == androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK) seeks += newPosition.positionMs
            }
        })
        // The list keeps filling as the player runs, so callers read it after awaiting the state
        // they care about.
        return seeks
    }

    @Test
    fun streamIsRequestedWithItsHeadersAndSubtitlesAndAFailedLoadShowsAnError() {
        // Keeps the last request per path, with each header reduced to its first value; query
        // strings are not part of the key.
        val requests = ConcurrentHashMap<String, Map<String, String>>()
        // Every path answers 404, so the stream fails to load, which gives the error the test
        // awaits.
        LoopbackServer { exchange ->
            requests[exchange.requestURI.path] = exchange.requestHeaders.mapValues { it.value.first() }
            404 to ""
        }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/movie.m3u8?token=1",
                    PlayerRuntimeController.ARG_HEADERS to """{"Authorization":"Bearer abc","User-Agent":"SysalinTest/1"}""",
                    PlayerRuntimeController.ARG_SUBTITLES to
                        """[{"id":"os-1","url":"${server.url}/en.srt","lang":"en","addonName":"OpenSubs"}]""",
                    PlayerRuntimeController.ARG_TITLE to "Film",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            // The addons hold one more subtitle of the title.
            val asked = mutableListOf<Pair<String, String>>()
            // Records each lookup's type and video id and always answers one Portuguese subtitle.
            val addonSubtitles = object : com.sysalin.tv.domain.repository.SubtitleRepository {
                override suspend fun getSubtitles(type: String, videoId: String, videoHash: String?, videoSize: Long?) =
                    listOf(com.sysalin.tv.domain.model.Subtitle("os-9", "${server.url}/pt.srt", "pt", "OpenSubs", null))
                        .also { asked += type to videoId }
            }
            val controller = controllerFor(scope, server.url, args, addonSubtitles)

            controller.initializePlayer()
            // Two entries: the stream's os-1 from ARG_SUBTITLES and the addon's os-9.
            awaitOnMain { controller.uiState.value.addonSubtitles.size == 2 }
            // The stream's own subtitle first, then the addons'.
            assertEquals(listOf("os-1", "os-9"), controller.uiState.value.addonSubtitles.map { it.id })
            // Asked once, with the type movie although no ARG_CONTENT_TYPE was given, and with the
            // content id as the video id.
            assertEquals(listOf("movie" to "tt1"), asked)
            // The player's clock is Robolectric's: it runs along with real time.
            awaitOnMain { controller.uiState.value.error != null }

            // The media item the player was given, read after the load failed.
            val item = controller.exoPlayer!!.currentMediaItem!!.localConfiguration!!
            // The .m3u8 path yields the HLS MIME type even with ?token=1 on the URL.
            assertEquals(MimeTypes.APPLICATION_M3U8, item.mimeType)
            // Only the stream's own en.srt is attached to the media item; the addon's pt.srt is
            // not.
            val subtitle = item.subtitleConfigurations.single()
            assertEquals(MimeTypes.APPLICATION_SUBRIP, subtitle.mimeType)
            assertEquals("en", subtitle.language)
            assertEquals(listOf(subtitle.uri.toString()), listOf("${server.url}/en.srt"))

            val streamRequest = requests["/movie.m3u8"]
            assertNotNull(streamRequest)
            assertEquals("Bearer abc", streamRequest!!["Authorization"])
            // The exchange's header map may hold the name normalized as User-agent, hence the
            // fallback.
            assertEquals("SysalinTest/1", streamRequest["User-agent"] ?: streamRequest["User-Agent"])
            val state = controller.uiState.value
            assertNotNull(state.error)
            assertFalse(state.isPlaying)
            assertEquals("Film", state.title)

            // Nothing is saved for a stream whose length never became known.
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(saved.isEmpty())
            scope.cancel()
        }
    }

    @Test
    fun reCreatedScreenPicksTheSavedAddonSubtitleWhenTheAddonsAnswerAfterPlaybackIsReady() {
        // A single cue, served for any .srt path.
        val srt = "1\n00:00:01,000 --> 00:00:03,000\nOla\n"
        val body = silentWav()
        // The args carry selectedAddonSubtitleUrl as a recreated screen's saved state would,
        // pointing at the addon's pt.srt.
        LoopbackServer { exchange -> 200 to if (exchange.requestURI.path.endsWith(".srt")) srt else body }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt3",
                    "selectedAddonSubtitleUrl" to "${server.url}/pt.srt",
                ),
            )
            // Holds getSubtitles back until the player is READY, so the addons answer after
            // playback is ready.
            val answer = kotlinx.coroutines.CompletableDeferred<Unit>()
            val subtitle = com.sysalin.tv.domain.model.Subtitle("os-9", "${server.url}/pt.srt", "pt", "OpenSubs", null)
            val addonSubtitles = object : com.sysalin.tv.domain.repository.SubtitleRepository {
                // The list is built first, then the call suspends on answer.
                override suspend fun getSubtitles(type: String, videoId: String, videoHash: String?, videoSize: Long?) =
                    listOf(subtitle).also { answer.await() }
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args, addonSubtitles)

            controller.initializePlayer()
            // The addon answer is released only once the player is ready.
            awaitOnMain { controller.exoPlayer?.playbackState == androidx.media3.common.Player.STATE_READY }
            answer.complete(Unit)
            awaitOnMain { controller.uiState.value.selectedAddonSubtitle != null }
            // The saved URL matches the late addon subtitle, which ends up picked.
            assertEquals(subtitle, controller.uiState.value.selectedAddonSubtitle)

            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anAddonSubtitleThatFailsToDownloadIsNoLongerShownAsPicked() {
        val body = silentWav()
        // Every .srt answers 404, so a picked addon subtitle cannot be downloaded.
        LoopbackServer { exchange -> if (exchange.requestURI.path.endsWith(".srt")) 404 to "" else 200 to body }.use { server ->
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt6"),
            )
            val subtitle = com.sysalin.tv.domain.model.Subtitle("os-6", "${server.url}/gone.srt", "pt", "OpenSubs", null)
            val addonSubtitles = object : com.sysalin.tv.domain.repository.SubtitleRepository {
                override suspend fun getSubtitles(type: String, videoId: String, videoHash: String?, videoSize: Long?) = listOf(subtitle)
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args, addonSubtitles)
            controller.initializePlayer()
            // Playing, with the addon list loaded, before the pick.
            awaitOnMain { controller.uiState.value.isPlaying && controller.uiState.value.addonSubtitles.isNotEmpty() }

            controller.onEvent(PlayerEvent.OnSelectAddonSubtitle(subtitle))
            // The sidecar key goes back to null once the download has failed.
            awaitOnMain { controller.activeSidecarSubtitleKey == null }
            // Nothing is drawn, so the panel does not show it as the subtitle on.
            assertEquals(null, controller.activeSidecarSubtitleKey)
            // The panel's picked subtitle is cleared along with it.
            assertEquals(null, controller.uiState.value.selectedAddonSubtitle)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    // A 60 s (or [seconds]), 8 kHz, 8-bit mono WAV whose header bytes are all below 0x80, so it survives the
    // loopback server's text body. Robolectric's audio output takes what is loaded at once: a 60 s film may reach its end
    // as soon as it is loaded, a longer one not before the player's 45 s buffer.
    private fun silentWav(seconds: Int = 60): String {
        // Worked: 60 s × 8_000 = 480_000 data bytes, and 600 s gives 4_800_000.
        val dataSize = seconds * 8_000
        // Low byte first, one char per byte.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        // The RIFF size is 36 + dataSize: 480_036 for 60 s.
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }

    @Test
    fun playbackResumesSwitchesSubtitlesAndSavesWhereItStopped() {
        // Saved at 30_000 of 60_000 ms.
        stored = listOf(
            WatchProgress("tt2", "movie", "Film", null, null, null, "tt2", null, null, null, 30_000, 60_000, 1L),
        )
        val body = silentWav()
        // The cue runs from 31 s to 33 s, just after the resume point.
        val srt = "1\n00:00:31,000 --> 00:00:33,000\nHello\n"
        LoopbackServer { exchange -> 200 to if (exchange.requestURI.path.endsWith(".srt")) srt else body }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav",
                    PlayerRuntimeController.ARG_SUBTITLES to
                        """[{"id":"os-2","url":"${server.url}/en.srt","lang":"en","addonName":"OpenSubs"}]""",
                    PlayerRuntimeController.ARG_TITLE to "Film",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt2",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)

            controller.initializePlayer()
            // Recording starts before the first player's first event, so the resume seek is
            // caught.
            val seeks = seeksOfNextPlayer(controller, null)
            // Reaching 30_000 shows the resume is in effect.
            awaitOnMain { (controller.exoPlayer?.currentPosition ?: 0L) >= 30_000 }
            controller.exoPlayer!!.pause()
            // Read after the pause, to compare with the position saved at release.
            val position = controller.exoPlayer!!.currentPosition
            // One seek, to the saved 30_000.
            assertEquals("resumed at", listOf(30_000L), seeks)

            val player = controller.exoPlayer!!
            // The subtitle setting is "device" and the device speaks English: the track starts on.
            assertEquals(listOf("en" to true), controller.uiState.value.subtitleTracks.map { it.language to it.isSelected })
            // It is the stream's addon subtitle, so the panel shows that choice; "off" then shows off.
            val subtitle = controller.streamSubtitles.single()
            assertEquals(subtitle, controller.uiState.value.selectedAddonSubtitle)
            // -1 selects no track: text tracks are disabled, and the addon pick clears.
            controller.onEvent(PlayerEvent.OnSelectSubtitleTrack(-1))
            assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
            assertEquals(null, controller.uiState.value.selectedAddonSubtitle)
            // Picks the stream's addon subtitle again.
            controller.onEvent(PlayerEvent.OnSelectAddonSubtitle(subtitle))
            // An SRT is drawn by the sidecar renderer, so the player's own text tracks stay off.
            assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
            // The sidecar is keyed by the subtitle's url.
            assertEquals(subtitle.url, controller.activeSidecarSubtitleKey)
            assertEquals(subtitle, controller.uiState.value.selectedAddonSubtitle)
            controller.onEvent(PlayerEvent.OnSetPlaybackSpeed(1.5f))
            // The speed reaches the player at once.
            assertEquals(1.5f, player.playbackParameters.speed)

            controller.release()
            // Polls for up to 30 s, because the save after release lands asynchronously.
            val saveDeadline = System.currentTimeMillis() + 30_000
            while (saved.isEmpty() && System.currentTimeMillis() < saveDeadline) Thread.sleep(20)
            val last = saved.last()
            assertEquals("tt2", last.contentId)
            // 60_000 ms is the WAV's 60 s.
            assertEquals(60_000, last.duration)
            // Within 1 s of where the player was paused.
            assertEquals(position.toDouble(), last.position.toDouble(), 1_000.0)
            scope.cancel()
        }
    }

    @Test
    fun anotherSourceKeepsThePickedSpeedAndTheSidecarSubtitleAlone() {
        val body = silentWav()
        val srt = "1\n00:00:01,000 --> 00:00:03,000\nHello\n"
        LoopbackServer { exchange -> 200 to if (exchange.requestURI.path.endsWith(".srt")) srt else body }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/first.wav",
                    PlayerRuntimeController.ARG_SUBTITLES to
                        """[{"id":"os-4","url":"${server.url}/en.srt","lang":"en","addonName":"OpenSubs"}]""",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt4",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.isPlaying && controller.uiState.value.subtitleTracks.isNotEmpty() }
            // Both choices are made on the first source before the switch.
            controller.onEvent(PlayerEvent.OnSetPlaybackSpeed(1.5f))
            controller.onEvent(PlayerEvent.OnSelectAddonSubtitle(controller.streamSubtitles.single()))

            // Kept so the next player can be told apart by identity.
            val first = controller.exoPlayer
            controller.switchToSourceStream(
                com.sysalin.tv.domain.model.Stream("Other", null, null, "${server.url}/second.wav", null, null, null, null, null, "Addon", null),
            )
            // !== waits for a player other than the first.
            awaitOnMain { controller.exoPlayer !== first && controller.uiState.value.isPlaying }
            val player = controller.exoPlayer!!
            // The speed panel's 1.5x plays, and the stream's own English track stays off under the sidecar's lines.
            assertEquals(1.5f, player.playbackParameters.speed)
            assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun subtitlesTurnedOffStayOffOnAnotherSource() {
        val body = silentWav()
        val srt = "1\n00:00:01,000 --> 00:00:03,000\nHello\n"
        LoopbackServer { exchange -> 200 to if (exchange.requestURI.path.endsWith(".srt")) srt else body }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/first.wav",
                    PlayerRuntimeController.ARG_SUBTITLES to
                        """[{"id":"os-5","url":"${server.url}/en.srt","lang":"en","addonName":"OpenSubs"}]""",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt5",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            // The device speaks English: the English track starts on; the user turns subtitles off.
            awaitOnMain { controller.uiState.value.isPlaying && controller.uiState.value.subtitleTracks.any { it.isSelected } }
            controller.onEvent(PlayerEvent.OnSelectSubtitleTrack(-1))

            val first = controller.exoPlayer
            controller.switchToSourceStream(
                com.sysalin.tv.domain.model.Stream("Other", null, null, "${server.url}/second.wav", null, null, null, null, null, "Addon", null),
            )
            // A new player that is playing and has its tracks listed.
            awaitOnMain { controller.exoPlayer !== first && controller.uiState.value.isPlaying && controller.uiState.value.subtitleTracks.isNotEmpty() }
            // The other source's English track stays off, as the panel's "off" says.
            assertTrue(C.TRACK_TYPE_TEXT in controller.exoPlayer!!.trackSelectionParameters.disabledTrackTypes)
            // The one English track is listed but not selected.
            assertEquals(listOf(false), controller.uiState.value.subtitleTracks.map { it.isSelected })
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun playOnAStreamThatFailedToOpenOpensItAgain() {
        val body = silentWav()
        // Set by the test and read by the handler on each request.
        val serverUp = java.util.concurrent.atomic.AtomicBoolean(false)
        // Every path answers 404 until serverUp is set, then the WAV.
        LoopbackServer { if (serverUp.get()) 200 to body else 404 to "" }.use { server ->
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt8"),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            // The first open has failed.
            awaitOnMain { controller.uiState.value.error != null }

            // The server is back; the user presses the Play the controls show under the error.
            serverUp.set(true)
            // Play on the failed stream is expected to open the same URL again, which now answers.
            controller.onEvent(PlayerEvent.OnPlayPause)
            awaitOnMain { controller.uiState.value.isPlaying }
            assertTrue(controller.uiState.value.isPlaying)
            // The error is cleared once playback runs.
            assertEquals(null, controller.uiState.value.error)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    /** "Start from beginning" on a continue-watching card: the stream picked plays from its start, not the saved point. */
    @Test
    fun aTitleStartedFromTheBeginningPlaysFromItsStartNotFromTheSavedPoint() {
        // Saved 30 s into the 60 s film.
        stored = listOf(WatchProgress("tt2", "movie", "Film", null, null, null, "tt2", null, null, null, 30_000, 60_000, 1L))
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            // The arguments as the nav host hands them from the route the stream picker opens.
            val route = android.net.Uri.parse(
                "http://x/" + com.sysalin.tv.ui.navigation.Screen.Player.createRoute(
                    "${server.url}/film.wav", "Film", contentId = "tt2", startFromBeginning = true,
                ),
            )
            val args = SavedStateHandle(com.sysalin.tv.ui.navigation.Screen.Player.ARGS.associateWith { route.getQueryParameter(it) })
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            // Recording starts from the first player's first event, so a resume seek would be
            // caught.
            val seeks = seeksOfNextPlayer(controller, null)
            awaitOnMain { controller.resumeApplied }
            // No seek at all, not even one to 0.
            assertEquals("seeks", emptyList<Long>(), seeks)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun playOnAFilmPlayedToItsEndPlaysItAgainFromItsStart() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav"))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.isPlaying }
            // Seeking by the full duration from the current position lands at or past the end.
            controller.onEvent(PlayerEvent.OnSeekBy(controller.currentPlaybackDurationMs()))
            awaitOnMain { controller.uiState.value.playbackEnded }

            // The film has ended; the user presses the controls' Play: it is set to play from its start.
            controller.onEvent(PlayerEvent.OnPlayPause)
            // A play intent is in place right after the press.
            assertTrue(controller.hasActivePlayIntent())
            // Read at once: the position is back at 0.
            assertEquals(0L, controller.exoPlayer!!.currentPosition)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun subtitlesTurnedOffStayOffOnTheScreenRestoredInANewProcess() {
        val body = silentWav()
        val srt = "1\n00:00:01,000 --> 00:00:03,000\nHello\n"
        LoopbackServer { exchange -> 200 to if (exchange.requestURI.path.endsWith(".srt")) srt else body }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav",
                    PlayerRuntimeController.ARG_SUBTITLES to
                        """[{"id":"os-7","url":"${server.url}/en.srt","lang":"en","addonName":"OpenSubs"}]""",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt7",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val first = controllerFor(scope, server.url, args)
            first.initializePlayer()
            awaitOnMain { first.uiState.value.isPlaying && first.uiState.value.subtitleTracks.any { it.isSelected } }
            // Subtitles are turned off on the first screen before it is released.
            first.onEvent(PlayerEvent.OnSelectSubtitleTrack(-1))
            first.release()

            // The process ends; the screen comes back with what its saved state kept.
            val restored = controllerFor(scope, server.url, SavedStateHandle(args.keys().associateWith { args.get<Any>(it) }))
            restored.initializePlayer()
            awaitOnMain { restored.uiState.value.isPlaying && restored.uiState.value.subtitleTracks.isNotEmpty() }
            // The English track the device's language would turn on stays off, as the user left it.
            assertEquals(listOf(false), restored.uiState.value.subtitleTracks.map { it.isSelected })
            restored.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    // A Matroska file (written to disk: its bytes don't survive the loopback server's text body) of 2 s of silence with
    // an English text track the file marks default.
    private fun mkvWithDefaultSubtitleTrack(): java.io.File {
        // Writes the id's bytes, then an 8-byte size field whose first byte is 1 and whose last
        // four hold data.size big-endian, then the data. BigInteger gives 0xAE as [0x00, 0xAE],
        // and the drop leaves [0xAE]. Worked: el(0xE7, 8 bytes) is 1 + 8 + 8 = 17 bytes.
        fun el(id: Long, vararg body: ByteArray): ByteArray {
            val data = body.fold(ByteArray(0)) { all, part -> all + part }
            val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
            return idBytes + byteArrayOf(1, 0, 0, 0) + java.nio.ByteBuffer.allocate(4).putInt(data.size).array() + data
        }
        // Values are always 8 bytes, big-endian.
        fun uint(id: Long, value: Long) = el(id, java.nio.ByteBuffer.allocate(8).putLong(value).array())
        // Kotlin's toByteArray uses UTF-8.
        fun str(id: Long, value: String) = el(id, value.toByteArray())
        val audio = el(0xAE, uint(0xD7, 1), uint(0x73C5, 1), uint(0x83, 2), str(0x86, "A_PCM/INT/LIT"),
            el(0xE1, el(0xB5, java.nio.ByteBuffer.allocate(8).putDouble(8_000.0).array()), uint(0x9F, 1), uint(0x6264, 16)))
        val text = el(0xAE, uint(0xD7, 2), uint(0x73C5, 2), uint(0x83, 0x11), str(0x86, "S_TEXT/UTF8"), uint(0x88, 1), str(0x22B59C, "eng"))
        // One cluster holding a single block of 32_000 zero bytes, the silent audio.
        val cluster = el(0x1F43B675, uint(0xE7, 0), el(0xA3, byteArrayOf(0x81.toByte(), 0, 0, 0x80.toByte()), ByteArray(32_000)))
        // A fixed name in the cache dir, so the file is rewritten on every call.
        val file = java.io.File(context.cacheDir, "default-subtitle.mkv")
        // Layout: a header element naming matroska, then one segment holding an info element, the
        // tracks and the cluster.
        file.writeBytes(el(0x1A45DFA3, str(0x4282, "matroska")) +
            el(0x18538067, el(0x1549A966, uint(0x2AD7B1, 1_000_000)), el(0x1654AE6B, audio, text), cluster))
        return file
    }

    @Test
    fun theSpeedAndTheStreamsOwnTracksPickedPlayOnTheScreenRestoredInANewProcess() {
        // Two audio and two text tracks, English first, then Portuguese.
        val file = mkvWithTracks("two-audio-two-subtitle-tracks.mkv", audio = listOf("eng", "por"), text = listOf("eng", "por"))
        // The stream is a file URI; the server backs only the skip-intro and party repositories,
        // and it answers 404 to everything.
        LoopbackServer { 404 to "" }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to android.net.Uri.fromFile(file).toString()))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val first = controllerFor(scope, server.url, args)
            first.initializePlayer()
            // The device speaks English: the file's English audio and subtitles start on; the user picks its Portuguese ones
            // and a faster speed.
            awaitOnMain {
                // Awaits the device-language pick in both lists: English on, Portuguese off.
                first.uiState.value.audioTracks.map { it.language to it.isSelected } == listOf("en" to true, "pt" to false) &&
                    first.uiState.value.subtitleTracks.map { it.language to it.isSelected } == listOf("en" to true, "pt" to false)
            }
            // Index 1 is the Portuguese track in each list.
            first.onEvent(PlayerEvent.OnSelectAudioTrack(1))
            first.onEvent(PlayerEvent.OnSelectSubtitleTrack(1))
            first.onEvent(PlayerEvent.OnSetPlaybackSpeed(1.5f))
            // The picks are in the UI state before the first controller is released.
            awaitOnMain {
                first.uiState.value.audioTracks.map { it.isSelected } == listOf(false, true) &&
                    first.uiState.value.subtitleTracks.map { it.isSelected } == listOf(false, true)
            }
            first.release()

            // The process ends; the screen comes back with what its saved state kept.
            val restored = controllerFor(scope, server.url, SavedStateHandle(args.keys().associateWith { args.get<Any>(it) }))
            restored.initializePlayer()
            awaitOnMain {
                restored.uiState.value.audioTracks.map { it.isSelected } == listOf(false, true) &&
                    restored.uiState.value.subtitleTracks.map { it.isSelected } == listOf(false, true)
            }
            // Both Portuguese picks and the 1.5x speed come back, on the player and in uiState
            // alike.
            assertEquals(listOf("en" to false, "pt" to true), restored.uiState.value.audioTracks.map { it.language to it.isSelected })
            assertEquals(listOf("en" to false, "pt" to true), restored.uiState.value.subtitleTracks.map { it.language to it.isSelected })
            assertEquals(1.5f, restored.exoPlayer!!.playbackParameters.speed)
            assertEquals(1.5f, restored.uiState.value.playbackSpeed)
            restored.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun anAudioTrackWithABlankLanguageIsListedByItsNumberNotAsAnEmptyRow() {
        // The second audio track carries an empty language string.
        val file = mkvWithTracks("blank-language-audio.mkv", audio = listOf("eng", ""))
        LoopbackServer { 404 to "" }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to android.net.Uri.fromFile(file).toString()))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.audioTracks.size == 2 }
            // English by its language; the blank one by its 1-based position, 2.
            assertEquals(listOf("English", "Track 2"), controller.uiState.value.audioTracks.map { it.name })
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    // A Matroska file (as below) of 2 s of silence in an audio track of each of [audio]'s languages, with a (cueless) text
    // track of each of [text]'s.
    private fun mkvWithTracks(name: String, audio: List<String>, text: List<String> = emptyList()): java.io.File {
        // The same element writer as in mkvWithDefaultSubtitleTrack.
        fun el(id: Long, vararg body: ByteArray): ByteArray {
            val data = body.fold(ByteArray(0)) { all, part -> all + part }
            val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
            return idBytes + byteArrayOf(1, 0, 0, 0) + java.nio.ByteBuffer.allocate(4).putInt(data.size).array() + data
        }
        fun uint(id: Long, value: Long) = el(id, java.nio.ByteBuffer.allocate(8).putLong(value).array())
        fun str(id: Long, value: String) = el(id, value.toByteArray())
        // Audio track numbers run from 1 to audio.size, each entry carrying its language.
        val audioTracks = audio.mapIndexed { i, language ->
            el(0xAE, uint(0xD7, i + 1L), uint(0x73C5, i + 1L), uint(0x83, 2), str(0x86, "A_PCM/INT/LIT"), str(0x22B59C, language),
                el(0xE1, el(0xB5, java.nio.ByteBuffer.allocate(8).putDouble(8_000.0).array()), uint(0x9F, 1), uint(0x6264, 16)))
        }
        // Text tracks are numbered after the audio ones: two audio and two text tracks give text
        // numbers 3 and 4.
        val textTracks = text.mapIndexed { i, language ->
            val number = audio.size + i + 1L
            el(0xAE, uint(0xD7, number), uint(0x73C5, number), uint(0x83, 0x11), str(0x86, "S_TEXT/UTF8"), str(0x22B59C, language))
        }
        // One 32_000-byte silent block per audio track. The leading byte goes up by one per track,
        // as the audio track numbers i + 1 do, and text tracks get no blocks.
        val blocks = audio.indices.map { i -> el(0xA3, byteArrayOf((0x81 + i).toByte(), 0, 0, 0x80.toByte()), ByteArray(32_000)) }
        val file = java.io.File(context.cacheDir, name)
        // All tracks sit in one tracks element and all blocks in one cluster.
        file.writeBytes(el(0x1A45DFA3, str(0x4282, "matroska")) +
            el(0x18538067, el(0x1549A966, uint(0x2AD7B1, 1_000_000)), el(0x1654AE6B, *(audioTracks + textTracks).toTypedArray()),
                el(0x1F43B675, uint(0xE7, 0), *blocks.toTypedArray())))
        return file
    }

    @Test
    fun subtitlesSetToNoneInTheSettingsLeaveATrackTheFileMarksDefaultOff() {
        // Written through the shared settingsStore before the controller is built.
        kotlinx.coroutines.runBlocking { settingsStore.setSubtitlePreferredLanguage("none") }
        val file = mkvWithDefaultSubtitleTrack()
        LoopbackServer { 404 to "" }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to android.net.Uri.fromFile(file).toString()))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.subtitleTracks.isNotEmpty() }
            // The file's English track is listed, and stays off as the settings' None says.
            assertEquals(listOf("en" to false), controller.uiState.value.subtitleTracks.map { it.language to it.isSelected })
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun theSecondSubtitleLanguageOfTheSettingsComesOnForAFileWithoutTheFirst() {
        kotlinx.coroutines.runBlocking {
            // French first, Portuguese second; the file has only English and Portuguese.
            settingsStore.setSubtitlePreferredLanguage("fr")
            settingsStore.setSubtitleSecondaryLanguage("pt")
        }
        val file = mkvWithTracks("english-portuguese-subtitles.mkv", audio = listOf("eng"), text = listOf("eng", "por"))
        LoopbackServer { 404 to "" }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to android.net.Uri.fromFile(file).toString()))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.subtitleTracks.size == 2 }
            // No French in the file: the Portuguese of the second language comes on.
            assertEquals(listOf("en" to false, "pt" to true), controller.uiState.value.subtitleTracks.map { it.language to it.isSelected })
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun theControlsStayWhileASeekPreviewIsBeingBuilt() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav"))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.isPlaying }
            // Right is held on the seek bar: the preview moves on, its key-up has not come yet.
            controller.onEvent(PlayerEvent.OnPreviewSeekBy(20_000L))
            // Real playback runs on to 7 s while the preview is held, so the controls are checked
            // after that time has passed.
            awaitOnMain { (controller.exoPlayer?.currentPosition ?: 0L) >= 7_000 }
            assertTrue(controller.uiState.value.showControls)
            controller.onEvent(PlayerEvent.OnCommitPreviewSeek)
            // The commit moves the player to at least the preview's 20 s.
            assertTrue("at ${controller.exoPlayer!!.currentPosition}", controller.exoPlayer!!.currentPosition >= 20_000)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    /** Paused, then moved on with the seek bar, then Home (the app may then be ended there): the place it was moved to is kept. */
    @Test
    fun aPausedFilmMovedOnAndSentToTheBackgroundSavesThePlaceItWasMovedTo() {
        // 600 s, so the film does not reach its end merely by being loaded.
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt7"),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.isPlaying }
            // Pausing is expected to save progress, and the awaited save confirms it.
            controller.onEvent(PlayerEvent.OnPlayPause)
            awaitOnMain { saved.isNotEmpty() }
            // +30 s while paused.
            controller.onEvent(PlayerEvent.OnSeekBy(30_000L))
            val left = controller.exoPlayer!!.currentPosition

            // The screen's lifecycle stopped, as the player screen tells the controller.
            controller.isInBackground = true
            awaitOnMain { saved.last().position >= left - 1_000 }
            // Within 1 s of the place it was moved to.
            assertEquals(left.toDouble(), saved.last().position.toDouble(), 1_000.0)
            controller.release()
            scope.cancel()
        }
    }

    /** Back on a film reopened at its saved place while its link still buffers (its length known, no picture yet). */
    @Test
    fun aFilmLeftBeforeItsLinkGotToPlayKeepsItsSavedPlace() {
        // Saved at 300_000 of 600_000 ms.
        stored = listOf(WatchProgress("tt9", "movie", "Film", null, null, null, "tt9", null, null, null, 300_000, 600_000, 1L))
        val body = silentWav(seconds = 600)
        // Holds the stalled response until the test ends.
        val stalled = java.util.concurrent.CountDownLatch(1)
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            if (exchange.requestURI.path != "/film.wav") return@LoopbackServer 404 to ""
            // The server sends the film's header and its first second, then nothing more.
            exchange.sendResponseHeaders(200, body.length.toLong())
            // The full length is declared in the headers, but only the 44 header bytes plus 8_000
            // data bytes are sent.
            exchange.responseBody.write(body.substring(0, 44 + 8_000).toByteArray())
            exchange.responseBody.flush()
            // Waits up to 30 s; the IOException then ends the exchange.
            stalled.await(30, java.util.concurrent.TimeUnit.SECONDS)
            throw java.io.IOException("stalled")
        }.use { server ->
            try {
                val args = SavedStateHandle(
                    mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt9"),
                )
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                val controller = controllerFor(scope, server.url, args)
                controller.initializePlayer()
                // The duration is known, but playback has not begun.
                awaitOnMain { (controller.exoPlayer?.duration ?: C.TIME_UNSET) != C.TIME_UNSET }
                controller.release()
                // Joins every child of saveScope's job, so any save launched by release has
                // finished before the check.
                kotlinx.coroutines.runBlocking { controller.saveScope.coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() } }
                // Nothing was watched: the place it was left at 5:00 is not written over with its start.
                assertEquals(emptyList<WatchProgress>(), saved.toList())
                shadowOf(Looper.getMainLooper()).idle()
                scope.cancel()
            } finally {
                stalled.countDown()
            }
        }
    }

    @Test
    fun aFilmLeftFurtherOnThanItsSourceLastsStartsFromItsStart() {
        // Left at 100 s of another, longer source; this one lasts 60 s.
        stored = listOf(WatchProgress("tt8", "movie", "Film", null, null, null, "tt8", null, null, null, 100_000, 200_000, 1L))
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt8"),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            // Recording starts from the first player's first event.
            val seeks = seeksOfNextPlayer(controller, null)
            awaitOnMain { controller.resumeApplied }
            assertTrue(controller.resumeApplied)
            // Not sent to its end (where it ended at once and was saved as watched).
            assertEquals("resumed at", emptyList<Long>(), seeks)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun anEpisodeResumesFromItsOwnEntryOnTheSourcePickedAfterOneFailedToOpen() {
        // The title's latest entry is another episode; this one's own entry is at 30 s.
        stored = listOf(WatchProgress("tt3", "series", "Show", null, null, null, "tt3:1:3", 1, 3, null, 10_000, 60_000, 2L))
        // Episode 2's own entry is at 30 s, keyed (1, 2).
        storedEpisodes = mapOf(
            (1 to 2) to WatchProgress("tt3", "series", "Show", null, null, null, "tt3:1:2", 1, 2, null, 30_000, 60_000, 1L),
        )
        val body = silentWav()
        // Only .wav paths serve the film; broken.m3u8 answers 404.
        LoopbackServer { exchange -> if (exchange.requestURI.path.endsWith(".wav")) 200 to body else 404 to "" }.use { server ->
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/broken.m3u8",
                    PlayerRuntimeController.ARG_TITLE to "Show",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt3",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
                    PlayerRuntimeController.ARG_VIDEO_ID to "tt3:1:2",
                    PlayerRuntimeController.ARG_SEASON to "1",
                    PlayerRuntimeController.ARG_EPISODE to "2",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.error != null }
            assertNotNull(controller.uiState.value.error)
            // Another source of the episode is picked from the sources panel.
            val failed = controller.exoPlayer
            controller.switchToSourceStream(
                com.sysalin.tv.domain.model.Stream("Other", null, null, "${server.url}/ep2.wav", null, null, null, null, null, "Addon", null),
            )
            val seeks = seeksOfNextPlayer(controller, failed)
            awaitOnMain { controller.uiState.value.isPlaying }
            // 30_000 comes from episode 2's own entry, not the 10_000 of the title's latest.
            assertEquals("resumed at", listOf(30_000L), seeks)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }
    /**
     * The episode playing, paused and moved on, picked again in the episodes panel (another of its streams): it resumes
     * where it was left. The store writes a moment after it is asked, as the app's data store does.
     */
    @Test
    fun theEpisodePlayingPickedAgainInTheEpisodesPanelResumesWhereItWasLeft() {
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val episode = com.sysalin.tv.domain.model.Video("tt3:1:2", "Two", null, null, season = 1, episode = 2, overview = null)
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/ep2.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt3",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "series", PlayerRuntimeController.ARG_VIDEO_ID to episode.id,
                    PlayerRuntimeController.ARG_SEASON to "1", PlayerRuntimeController.ARG_EPISODE to "2",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            // Delegates to progressRepository, but saveProgress waits 500 ms before writing into
            // storedEpisodes, so a read right after a save may still see the old entry.
            val controller = PlayerRuntimeController(
                context, scope, object : WatchProgressRepository by progressRepository {
                    override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) {
                        kotlinx.coroutines.delay(500)
                        storedEpisodes = storedEpisodes + ((progress.season!! to progress.episode!!) to progress)
                    }
                },
                settingsStore, args, noMeta, loopbackSkipIntroRepository(account(server.url), server.url),
                com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                unusedPlayerCollaborator(), unusedPlayerCollaborator(), testPartyRepository(context, account(server.url), server.url),
                unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            )
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.isPlaying }
            controller.onEvent(PlayerEvent.OnPlayPause)
            // Worked: at 4_000 ms, the seek is by 296_000 and lands at 300_000.
            controller.onEvent(PlayerEvent.OnSeekBy(300_000L - controller.exoPlayer!!.currentPosition))
            val left = controller.exoPlayer
            // playEpisode suspends, so it is launched in the scope rather than called on the test
            // thread.
            scope.launch { controller.playEpisode(episode, "${server.url}/ep2-other.wav", emptyMap(), "Other") }
            val seeks = seeksOfNextPlayer(controller, left)
            awaitOnMain { controller.uiState.value.isPlaying }
            // One seek within 1 s of 300_000; if there is no seek, the value reads as 0.0 and the
            // check fails.
            assertEquals(300_000.0, seeks.singleOrNull()?.toDouble() ?: 0.0, 1_000.0)
            controller.release()
            shadowOf(Looper.getMainLooper()).idle()
            scope.cancel()
        }
    }

    @Test
    fun aSourcePickedWhileTheFirstStreamIsStillOpeningPlaysInItsPlace() {
        // firstAsked opens on the first /first request, and firstAnswers holds that request.
        val firstAsked = java.util.concurrent.CountDownLatch(1)
        val firstAnswers = java.util.concurrent.CountDownLatch(1)
        // The link the player opens with has no container in its path: it is probed first, and its server answers late.
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            if (exchange.requestURI.path == "/first" && firstAsked.count > 0L) {
                // Only the first /first request waits, for up to 30 s; every request then gets
                // 404.
                firstAsked.countDown()
                firstAnswers.await(30, java.util.concurrent.TimeUnit.SECONDS)
            }
            404 to ""
        }.use { server ->
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/first", PlayerRuntimeController.ARG_CONTENT_ID to "tt1"),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controllerFor(scope, server.url, args)
            controller.initializePlayer()
            // The first link is being probed, and its request is held.
            awaitOnMain { firstAsked.count == 0L }
            // Another source is picked while the first one is still opening: it plays (its link fails, and its player goes quiet).
            val picked = com.sysalin.tv.domain.model.Stream("Other", null, null, "${server.url}/picked.m3u8", null, null, null, null, null, "Addon", null)
            controller.switchToSourceStream(picked)
            // The picked source took over and failed.
            awaitOnMain { controller.uiState.value.currentStreamUrl == picked.url && controller.uiState.value.error != null }
            val looper = shadowOf(Looper.getMainLooper())
            // Runs the already queued main tasks before the late answer.
            looper.idle()
            // The first link's server answers at last: whatever its start does then reaches the main thread.
            firstAnswers.countDown()
            val deadline = System.currentTimeMillis() + 30_000
            while (looper.isIdle && System.currentTimeMillis() < deadline) Thread.yield()
            looper.idle()
            // Both the UI and the player are still on the picked URL.
            assertEquals(picked.url, controller.uiState.value.currentStreamUrl)
            assertEquals(picked.url, controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            // The title's next episode was still looked up (what comes after its end waits for it).
            assertTrue(controller.uiState.value.isNextEpisodeMetadataResolved)
            controller.release()
            scope.cancel()
        }
    }
}
