/*
 * Drives a real PlayerRuntimeController through episode playback. It covers skip-intro segments,
 * the next-episode card and its two thresholds, auto-play at the end, unavailable and season-less
 * next episodes, IntroDB lookups for Kitsu ids through Simkl, and IPTV series links. Top-level
 * helpers, also used by the other player tests, build the skip repository against a loopback
 * server, stub collaborators, build a bare controller and pump the main looper. Each test serves a
 * 60 s WAV plus any API answers, sets metadata through served, starts the player, waits with
 * awaitOnMain, seeks, then releases the controller and cancels its scope.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.net.Uri
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.data.local.DebridSettingsDataStore
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.repository.SimklIdResolver
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.simkl.SimklApiConfiguration
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.withIptvSeriesFirstEpisode
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The skip repository as the app builds it, with every service behind [serverUrl]. */
internal fun loopbackSkipIntroRepository(account: TestAccount, serverUrl: String): SkipIntroRepository {
    // Each service gets its own base URL under the server, for example $serverUrl/introdb/.
    // Retrofit requires the trailing slash so relative endpoint paths resolve under that folder.
    fun retrofit(path: String) = Retrofit.Builder().baseUrl("$serverUrl/$path/")
        .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()
    // Simkl goes through a plain OkHttpClient based at $serverUrl/simkl. IntroDB, AniSkip,
    // Anime-Skip and TMDB each get their own Retrofit instance. The Anime-Skip settings come from
    // the test account's profile store.
    return SkipIntroRepository(
        retrofit("introdb").create(IntroDbApi::class.java), retrofit("aniskip").create(AniSkipApi::class.java),
        retrofit("animeskip").create(AnimeSkipApi::class.java),
        SimklIdResolver(OkHttpClient(), SimklApiConfiguration("$serverUrl/simkl", "client")),
        AnimeSkipSettingsDataStore(account.factory, account.profileManager),
        TmdbService(retrofit("tmdb").create(TmdbApi::class.java)),
    )
}

/** Collaborators a one-stream test never reaches (the sources panel's): built without running their constructors. */
internal inline fun <reified T : Any> unusedPlayerCollaborator(): T {
    // reified makes T's class available at run time, both for the proxy and for the allocation.
    val type = T::class.java
    if (type.isInterface) {
        // Interfaces get a proxy that throws on any call and names the method in the message,
        // including calls to toString or hashCode.
        return java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
    }
    // Classes are allocated through sun.misc.Unsafe's allocateInstance, which runs no constructor.
    // All fields keep their default null, zero or false, and no field initializer runs.
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
}

/** A controller with no stream (but [args]), store or service: for tests of the state its collectors and readers keep. */
internal fun controllerWithoutCollaborators(context: Context, args: SavedStateHandle = SavedStateHandle()) = PlayerRuntimeController(
    context, CoroutineScope(Dispatchers.Main), unusedPlayerCollaborator(), unusedPlayerCollaborator(), args,
    unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
    unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
    unusedPlayerCollaborator(), unusedPlayerCollaborator(),
)

/** Runs the main looper along with real time until [done] or 30 s. */
internal fun awaitOnMain(done: () -> Boolean) {
    // Gives up silently after 30 s of real time. The callers' assertions then report whatever did
    // not happen.
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        // idleFor advances Robolectric's main looper clock by 20 ms and runs what has come due.
        // The real sleep lets the server, player and IO threads post their results in the
        // meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

@RunWith(AndroidJUnit4::class)
class PlayerEpisodePromptsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every episode reads as unwatched with no stored progress, and saves and removals are
     * dropped.
     */
    private val progressRepository = object : WatchProgressRepository {
        override val allProgress: Flow<List<WatchProgress>> get() = flowOf(emptyList())
        override fun getAllEpisodeProgress(contentId: String) = flowOf(emptyMap<Pair<Int, Int>, WatchProgress>())
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?) = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection() = false
        override suspend fun getWatchedShowEpisodes() = emptyMap<String, Set<Pair<Int, Int>>>()
        override suspend fun getShowIdSiblings() = emptyMap<String, Set<String>>()
        override suspend fun prepareNextUpSeed(progress: WatchProgress) = progress
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }

    /**
     * The date is an ISO-8601 string or null. The thumbnail is always null.
     */
    private fun episode(id: String, season: Int, number: Int, released: String?) =
        Video(id, "Episode $number", released, null, season = season, episode = number, overview = null)

    /**
     * The videos are out of order: S1E2 first, then the special S0E1 with no date, then S1E1.
     * Coming after S1E1 in the list, nothing follows it, so the expected S1E2 can only come from
     * season and episode numbers.
     */
    private val show = Meta(
        "tt5", ContentType.SERIES, "Show", null, PosterShape.POSTER, null, null, null, null, null, emptyList(), null,
        emptyList(), videos = listOf(
            episode("tt5:1:2", 1, 2, "2020-01-08T00:00:00.000Z"),
            episode("tt5:0:1", 0, 1, null),
            episode("tt5:1:1", 1, 1, "2020-01-01T00:00:00.000Z"),
        ),
        country = null, language = null, links = emptyList(),
    )

    // What the addons answer for tt5.
    private var served = show

    /**
     * served is read on each call, so a test that replaces it before starting the controller
     * changes what every addon lookup returns.
     */
    private val metaRepository = object : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String) = flowOf(NetworkResult.Success(served))
        override fun getMetaFromPrimaryAddon(type: String, id: String) = flowOf(NetworkResult.Success(served))
        // Emits Loading before the show, so the controller sees a loading state ahead of the
        // result.
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) =
            flowOf(NetworkResult.Loading, NetworkResult.Success(served))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    /** The controller as the player route builds it, with segments and party from the loopback server at [url]. */
    private fun episodeController(scope: CoroutineScope, account: TestAccount, url: String, args: SavedStateHandle) =
        PlayerRuntimeController(
            context, scope, progressRepository,
            PlayerSettingsDataStore(account.factory, account.profileManager, context), args,
            metaRepository, loopbackSkipIntroRepository(account, url),
            com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context),
            unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            testPartyRepository(context, account, url), unusedPlayerCollaborator(),
            unusedPlayerCollaborator(),
        )

    /** The player's arguments for S1E1 of "Show" (tt5), played from the loopback server's silent track. */
    private fun showEpisodeOneArgs(serverUrl: String) = SavedStateHandle(
        mapOf(
            PlayerRuntimeController.ARG_STREAM_URL to "$serverUrl/show.wav",
            PlayerRuntimeController.ARG_TITLE to "Show",
            PlayerRuntimeController.ARG_CONTENT_ID to "tt5",
            PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
            PlayerRuntimeController.ARG_VIDEO_ID to "tt5:1:1",
            PlayerRuntimeController.ARG_SEASON to "1",
            PlayerRuntimeController.ARG_EPISODE to "1",
        ),
    )

    @Test
    fun introIsOfferedAndSkippedAndTheNextEpisodePromptComesAtTheThreshold() {
        // Serves only the WAV and IntroDB's segments, with an intro from 0 to 20 s. Every other
        // path, including Simkl, AniSkip and party calls, gets a 404 with an empty body.
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path == "/show.wav" -> 200 to silentWav()
                exchange.requestURI.path.startsWith("/introdb/segments") ->
                    200 to """{"intro":{"start_sec":0.0,"end_sec":20.0}}"""
                else -> 404 to ""
            }
        }.use { server ->
            val account = TestAccount(context, server.url)
            // The arguments for S1E1 of tt5, streamed from this server's WAV.
            val args = showEpisodeOneArgs(server.url)
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = episodeController(scope, account, server.url, args)

            // Starts the player. Metadata, segments and the media length then arrive
            // asynchronously.
            controller.initializePlayer()
            // The length too: the segments and the next episode can come before the player has read it, and the
            // prompt is never shown on an unknown length (the seek below would then find no card).
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.currentPlaybackDurationMs() > 0 }

            // The intro plays from the start: the button offers it, the skip lands at its end. (Robolectric's audio
            // output takes what is loaded at once, so the position may have run past the intro before its segments
            // came: each look is taken back at the start.)
            awaitOnMain {
                // Seeks by minus the current position, which means back to 0, on every poll until
                // the intro interval becomes active.
                controller.onEvent(PlayerEvent.OnSeekBy(-controller.exoPlayer!!.currentPosition))
                controller.uiState.value.activeSkipInterval != null
            }
            // The interval keeps IntroDB's seconds as doubles and names its type and its source.
            assertEquals(SkipInterval(0.0, 20.0, "intro", "introdb"), controller.uiState.value.activeSkipInterval)
            controller.onEvent(PlayerEvent.OnSkipSegment)
            val player = controller.exoPlayer!!
            // The skip lands at the intro's end or later, at 20 000 ms or more.
            assertTrue("at ${player.currentPosition}", player.currentPosition >= 20_000)
            // Past 20 s, no interval covers the position, so none stays active.
            assertEquals(null, controller.uiState.value.activeSkipInterval)

            // Next is S1E2 (not the special), aired; its prompt waits for 99 % of the length.
            val next = controller.uiState.value.nextEpisode!!
            // hasAired is true because 2020-01-08 lies before the test runs.
            assertEquals(listOf("tt5:1:2", 1, 2, true), listOf(next.videoId, next.season, next.episode, next.hasAired))
            // At about 20 s into a 60 s track, the card is still hidden.
            assertFalse(controller.uiState.value.showNextEpisodeCard)
            // The WAV lasts 60 000 ms, so 99 % is 59 400 ms. Seeking by the difference lands at 59
            // 700, which is past it.
            controller.onEvent(PlayerEvent.OnSeekBy(59_700L - player.currentPosition))
            assertTrue(controller.uiState.value.showNextEpisodeCard)
            // The video id's colons are percent-encoded as %3A and the episode title's space as
            // %20. The parent meta id and type are carried along unencoded.
            assertEquals(
                "stream/tt5%3A1%3A2/series?title=Show&season=1&episode=2&episodeTitle=Episode%202" +
                    "&parentMetaId=tt5&parentMetaType=series&isSeries=true&fromDeepLink=false",
                controller.nextEpisodeStreamRoute(),
            )
            // Dismissing hides the card even though the position is still past the threshold.
            controller.onEvent(PlayerEvent.OnDismissNextEpisode)
            assertFalse(controller.uiState.value.showNextEpisodeCard)

            controller.release()
            scope.cancel()
        }
        // The other threshold: a time before the end rather than a share of the length.
        val twoMinutes = PlayerSettings(nextEpisodeThresholdMode = NextEpisodeThresholdMode.MINUTES_BEFORE_END)
        // With a 2 400 000 ms length, 2 280 000 is exactly 120 000 ms before the end and counts,
        // so the boundary is inclusive. 2 279 000 is one second short and does not count.
        assertTrue(PlayerRuntimeController.isNextEpisodeThresholdReached(2_280_000, 2_400_000, twoMinutes))
        assertFalse(PlayerRuntimeController.isNextEpisodeThresholdReached(2_279_000, 2_400_000, twoMinutes))
    }

    @Test
    fun withAutoPlayNextEpisodeOnAnEpisodePlayedToItsEndGoesOnToTheNextOne() {
        // Only the WAV exists here, so no skip segments are found.
        LoopbackServer { exchange -> if (exchange.requestURI.path == "/show.wav") 200 to silentWav() else 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            runBlocking {
                // The setting is written before the controller is built, so the controller reads
                // auto-play as on.
                PlayerSettingsDataStore(account.factory, account.profileManager, context).setStreamAutoPlayNextEpisodeEnabled(true)
            }
            val args = showEpisodeOneArgs(server.url)
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = episodeController(scope, account, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.currentPlaybackDurationMs() > 0 }

            // At the prompt's threshold the episode still plays: nothing goes on by itself yet.
            controller.onEvent(PlayerEvent.OnSeekBy(59_500L - controller.exoPlayer!!.currentPosition))
            assertTrue(controller.uiState.value.showNextEpisodeCard)
            // Auto-play has no route while the episode is still playing.
            assertEquals(null, controller.nextEpisodeAutoPlayRoute())
            // The WAV plays out its last half second until uiState reports the end.
            awaitOnMain { controller.uiState.value.playbackEnded }
            // Once playback has ended, auto-play takes the same route the card's Play would.
            assertEquals(controller.nextEpisodeStreamRoute(), controller.nextEpisodeAutoPlayRoute())
            // The route opens the stream picker for S1E2.
            assertTrue(controller.nextEpisodeAutoPlayRoute()!!.startsWith("stream/tt5%3A1%3A2/series?"))
            controller.release()
            scope.cancel()
        }
    }

    /** The addon lists S1E2 but marks it unavailable (it cannot play it yet); its date is passed. */
    @Test
    fun aNextEpisodeTheAddonMarksUnavailableIsNotOfferedAtTheEnd() {
        // Only S1E2 is marked unavailable. It keeps its past date, so this test separates
        // availability from airing.
        served = show.copy(videos = show.videos.map { if (it.id == "tt5:1:2") it.copy(available = false) else it })
        LoopbackServer { exchange -> if (exchange.requestURI.path == "/show.wav") 200 to silentWav() else 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            // Same S1E1 arguments and controller as the other tests; only what served returns
            // differs.
            val controller = episodeController(scope, account, server.url, showEpisodeOneArgs(server.url))
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.currentPlaybackDurationMs() > 0 }

            // Neither at the prompt's threshold nor at the end: "Play" would open an episode with nothing to play.
            controller.onEvent(PlayerEvent.OnSeekBy(59_700L - controller.exoPlayer!!.currentPosition))
            // 59 700 is past the 99 % mark, yet no card is shown for an unavailable episode.
            assertFalse(controller.uiState.value.showNextEpisodeCard)
            awaitOnMain { controller.uiState.value.playbackEnded }
            // Playback does reach the end. The card stays hidden there too.
            assertTrue(controller.uiState.value.playbackEnded)
            assertFalse(controller.uiState.value.showNextEpisodeCard)
            controller.release()
            scope.cancel()
        }
    }

    /** A series whose addon numbers its videos but gives them no season (a channel's uploads), its first video playing. */
    @Test
    fun aSeriesWhoseAddonGivesItsVideosNoSeasonListsThemForTheEpisodesPanelAndGoesOnToTheNextWithoutASeason() {
        // Three uploads, numbered 1 to 3, with no season.
        served = show.copy(videos = (1..3).map { Video("tt5:$it", "Upload $it", null, null, season = null, episode = it, overview = null) })
        LoopbackServer { exchange -> if (exchange.requestURI.path == "/show.wav") 200 to silentWav() else 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            // There is no season or title argument, matching videos that have no season.
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/show.wav",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt5",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
                    PlayerRuntimeController.ARG_VIDEO_ID to "tt5:1",
                    PlayerRuntimeController.ARG_EPISODE to "1",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = episodeController(scope, account, server.url, args)
            controller.initializePlayer()
            // Waits until the next-episode metadata is resolved. The episode list and the route
            // are read after that.
            awaitOnMain { controller.uiState.value.isNextEpisodeMetadataResolved }
            // The controls' Episodes button and its panel list them (the details page lists them too).
            assertEquals(listOf("tt5:1", "tt5:2", "tt5:3"), controller.uiState.value.episodes.map { it.id })
            // The next one's stream picker (and the player after it) gets no season, as the details page opens it: not the specials' 0.
            assertTrue(controller.nextEpisodeStreamRoute()!!.contains("season=-1&episode=2"))
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun aMoviesCreditsAreOfferedAsCreditsNotAsAnIntro() {
        // A movie-credits segment gets the outro label.
        assertEquals(com.sysalin.tv.R.string.player_skip_outro, skipLabel(SkipInterval(5400.0, 5700.0, "movie-credits", "introdb")))
    }

    @Test
    fun aKitsuEpisodesSegmentsAreAskedOfIntroDbUnderTheImdbIdTheSimklBridgeFinds() {
        // A copy-on-write list, because the server thread appends while the test thread reads.
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        LoopbackServer { exchange ->
            val call = exchange.requestURI.path + "?" + exchange.requestURI.query
            calls += call
            when {
                call.startsWith("/show.wav") -> 200 to silentWav()
                // Simkl resolves kitsu 7 to an entry whose IMDb id is tt9. Its other ids are null.
                call.startsWith("/simkl/search/id?kitsu=7") ->
                    200 to """[{"type":"anime","ids":{"simkl":77,"mal":null,"anilist":null,"imdb":"tt9"}}]"""
                else -> 404 to ""
            }
        }.use { server ->
            val account = TestAccount(context, server.url)
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/show.wav",
                    PlayerRuntimeController.ARG_CONTENT_ID to "kitsu:7",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
                    PlayerRuntimeController.ARG_VIDEO_ID to "kitsu:7:3",
                    PlayerRuntimeController.ARG_SEASON to "1",
                    PlayerRuntimeController.ARG_EPISODE to "3",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = episodeController(scope, account, server.url, args)
            controller.initializePlayer()
            // Waits for the first IntroDB request. The filter below then checks that there was
            // exactly one.
            awaitOnMain { calls.any { it.startsWith("/introdb/") } }
            // The title has no IMDb id of its own: IntroDB is asked under the one the Simkl bridge finds.
            assertEquals(listOf("/introdb/segments?imdb_id=tt9&season=1&episode=3"), calls.filter { it.startsWith("/introdb/") })
            controller.release()
            scope.cancel()
        }
    }

    /** A controller playing episode 1x1 of the loopback IPTV server's series, its addons never asked. */
    private fun withIptvEpisodePlayer(block: (PlayerRuntimeController, XtreamRepository, String) -> Unit) {
        // withIptvSeriesFirstEpisode supplies the Xtream repository, the IPTV server's base URL
        // and the player arguments for 1x1.
        withIptvSeriesFirstEpisode(context) { xtream, baseUrl, args ->
            LoopbackServer { 404 to "" }.use { server ->
                val account = TestAccount(context, server.url)
                // The loopback server answers 404 to everything. Skip segments and party are asked
                // of it and find nothing.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // The addons are never asked about an IPTV title.
                val controller = PlayerRuntimeController(
                    context, scope, progressRepository,
                    PlayerSettingsDataStore(account.factory, account.profileManager, context), args,
                    unusedPlayerCollaborator(), loopbackSkipIntroRepository(account, server.url),
                    com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context),
                    unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                    DirectDebridStreamPreparer(DebridSettingsDataStore(account.factory, account.profileManager), unusedPlayerCollaborator()),
                    unusedPlayerCollaborator(),
                    testPartyRepository(context, account, server.url), unusedPlayerCollaborator(),
                    unusedPlayerCollaborator(), xtream,
                )
                // Starts playback of 1x1 from the IPTV server.
                controller.initializePlayer()
                // Waits only for the next episode, not for a known length.
                awaitOnMain { controller.uiState.value.nextEpisode != null }
                // The block runs while the controller is still live. Release and cancel follow it.
                block(controller, xtream, baseUrl)
                controller.release()
                scope.cancel()
            }
        }
    }

    @Test
    fun anIptvEpisodesNextEpisodeComesFromTheIptvServerAndPlaysItsLink() = withIptvEpisodePlayer { controller, _, baseUrl ->
        // 1x2 follows, and plays its own link from the IPTV server.
        val route = Uri.decode(controller.nextEpisodeStreamRoute()!!)
        // The route opens the player directly with 1x2's own link (9003) and passes through no
        // stream picker.
        assertTrue(route, route.startsWith("player/?streamUrl=$baseUrl/series/ana/s3nha/9003.mp4&"))
    }

    @Test
    fun anIptvEpisodesSourcesAndItsEpisodesPanelListTheirLinksOnTheIptvServer() = withIptvEpisodePlayer { controller, _, baseUrl ->
        controller.loadSourceStreams()
        awaitOnMain { !controller.uiState.value.isLoadingSourceStreams && controller.uiState.value.sourceStreams.isNotEmpty() }
        // The current episode's only source is its own IPTV link, 9001.
        assertEquals(listOf("$baseUrl/series/ana/s3nha/9001.mp4"), controller.uiState.value.sourceStreams.map { it.url })
        // Episode 1x2 picked in the episodes panel: its own link.
        controller.loadEpisodeStreams(controller.uiState.value.episodes.first { it.season == 1 && it.episode == 2 })
        awaitOnMain { !controller.uiState.value.isLoadingEpisodeStreams }
        // The panel shows exactly 1x2's own link.
        assertEquals(listOf("$baseUrl/series/ana/s3nha/9003.mp4"), controller.uiState.value.episodeStreams.map { it.url })
    }

    // 60 s of 8 kHz 8-bit mono silence (header bytes below 0x80, so it survives the text body).
    private fun silentWav(): String {
        // 60 s × 8 000 samples per second × 1 byte per sample = 480 000 bytes.
        val dataSize = 480_000
        // Little-endian: each byte of the value, lowest first, becomes one character. For example,
        // 8 000 (0x1F40) gives 0x40, then 0x1F.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        // WAV header fields in order: the RIFF size of 36 plus the data size, a 16-byte fmt chunk,
        // PCM format 1, one channel, 8 000 Hz, 8 000 bytes per second, block align 1 and 8 bits.
        // For example, 480 036 is 0x075324, written 24 53 07 00. The data bytes are all zero.
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }
}
