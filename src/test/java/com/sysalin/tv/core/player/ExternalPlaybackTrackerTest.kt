/*
 * Drives ExternalPlaybackTracker end to end under Robolectric. A test activity hands a stream to a
 * player app with startActivityForResult, and the shadow feeds back a result Intent holding
 * position, duration and end_by extras. Each test then checks what the tracker saved, which next
 * episode it announced on autoPlayNext, and what it scrobbled. The collaborators are real data
 * stores over one ProfileDataStoreFactory plus fakes: ShowMeta serves the show's episodes,
 * RecordingProgress records saves and serves stored progress, and a loopback server answers every
 * remote API with an error. Results are handled asynchronously, so the tests poll with idleUntil
 * before asserting.
 */
package com.sysalin.tv.core.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi
import com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tracking.TrackingCapability
import com.sysalin.tv.core.tracking.TrackingEpisode
import com.sysalin.tv.core.tracking.TrackingProvider
import com.sysalin.tv.core.tracking.TrackingProviderDescriptor
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingProviderRegistry
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.core.tracking.TrackingScrobbler
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.repository.SimklIdResolver
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.simkl.SimklApiConfiguration
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class ExternalPlaybackTrackerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every request to this server is answered with status 503 and an empty body; the tracker's
     * remote clients all point at it, so none of them can supply data to these tests.
     */
    private val server = LoopbackServer { 503 to "" }
    private val factory = ProfileDataStoreFactory(context)
    /**
     * Shared by every store below and by the tracker, so a setActiveProfile call in a test
     * switches all of them together.
     */
    private val profileManager = readyProfileManager(context, factory)
    private val settings = PlayerSettingsDataStore(factory, profileManager, context)
    /**
     * Every WatchProgress the tracker passes to saveProgress, in call order; JUnit builds a new
     * test instance for each test, so each test starts with this list empty.
     */
    private val saved = mutableListOf<WatchProgress>()
    /**
     * What RecordingProgress reports as the latest entries and as per-episode progress; only the
     * last test fills them, so the others see no stored progress.
     */
    private var storedLatest = emptyList<WatchProgress>()
    private var storedEpisodes = emptyMap<Pair<Int, Int>, WatchProgress>()

    /**
     * Builds season-1 episode N with id tt1:1:N, the id format the next-episode assertions expect.
     */
    private fun episode(number: Int) = Video(
        id = "tt1:1:$number", title = "E$number", released = "2020-01-0$number", thumbnail = null,
        season = 1, episode = number, overview = null,
    )

    /**
     * A var so a test can swap its videos before building the tracker; ShowMeta reads it on each
     * call, so the swap is seen. It starts with S1E1 and S1E2, which makes S1E2 the episode after
     * S1E1.
     */
    private var show = Meta(
        id = "tt1", type = ContentType.SERIES, name = "Show", poster = null, posterShape = PosterShape.POSTER,
        background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
        runtime = null, director = emptyList(), videos = listOf(episode(1), episode(2)), country = null, language = null,
        links = emptyList(),
    )

    /**
     * Every lookup path returns the current show as a single success, whatever address, type or id
     * is asked for; getCachedMeta returns null, so a cached copy is never offered.
     */
    private inner class ShowMeta : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(show))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(show))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Success(show))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    private inner class RecordingProgress : WatchProgressRepository {
        /**
         * A getter, so each caller gets a flow of the value storedLatest holds at that moment
         * rather than at construction.
         */
        override val allProgress: Flow<List<WatchProgress>> get() = flowOf(storedLatest)
        /**
         * Ignores contentId: every title gets the same per-episode map, keyed by season and
         * episode.
         */
        override fun getAllEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> = flowOf(storedEpisodes)
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean> = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection(): Boolean = false
        override suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> = emptyMap()
        override suspend fun getShowIdSiblings(): Map<String, Set<String>> = emptyMap()
        override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress = progress
        /**
         * The only write this fake records; syncRemote is ignored and the other writes do nothing.
         */
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) { saved += progress }
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }

    /** The tracker as its Hilt factory builds it. */
    private fun tracker(trackers: TrackingProviderRegistry = TrackingProviderRegistry(emptySet())): ExternalPlaybackTracker {
        // Retrofit needs a base URL ending in a slash; every API created from it reaches the
        // failing loopback server.
        val retrofit = Retrofit.Builder().baseUrl(server.url + "/").build()
        // One instance goes to both the tracker and EpisodeShufflePlayback, so both read the same
        // stored progress and both save into saved.
        val progress = RecordingProgress()
        val debrid = DebridSettingsDataStore(factory, profileManager)
        // Only the tracking registry varies between tests; the default one is empty, so nothing is
        // scrobbled unless a test supplies a provider.
        return ExternalPlaybackTracker_Factory.newInstance(
            context, progress, TrackingScrobbleCoordinator(trackers), ShowMeta(),
            EpisodeShufflePlayback(EpisodeShuffleStore(factory, profileManager, LayoutPreferenceDataStore(factory, profileManager)),
                EpisodeShuffle(), progress, WatchedItemsPreferences(factory, profileManager), profileManager),
            settings,
            SkipIntroRepository(retrofit.create(IntroDbApi::class.java), retrofit.create(AniSkipApi::class.java),
                retrofit.create(AnimeSkipApi::class.java), SimklIdResolver(OkHttpClient(), SimklApiConfiguration(server.url, "")),
                AnimeSkipSettingsDataStore(factory, profileManager), TmdbService(retrofit.create(TmdbApi::class.java))),
            CloudLibraryRepository(context, debrid,
                TorboxCloudLibraryProviderApi(retrofit.create(TorboxApi::class.java)),
                PremiumizeCloudLibraryProviderApi(retrofit.create(PremiumizeApi::class.java))),
            CloudLibraryPlaybackProgressStore(context), CloudLibraryPlaybackSessionStore(context), profileManager,
        )
    }

    /**
     * S1E1 of tt1 for profile 1; tests derive S1E2 or a seasonless upload from it with copy.
     */
    private val s1e1 = ExternalPlaybackMetadata(
        contentId = "tt1", contentType = "series", contentName = "Show", poster = null, backdrop = null, logo = null,
        videoId = "tt1:1:1", season = 1, episode = 1, episodeTitle = null, year = "2020", profileId = 1,
    )

    /** Hands S1E1 (or [video]) to a player app from an activity, and brings back what the player reports. */
    private fun playAndReturn(tracker: ExternalPlaybackTracker, position: Int, duration: Int, endBy: String, video: ExternalPlaybackMetadata = s1e1) {
        // A fresh activity per call, so the next started activity read below is the one this
        // launch started.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // launch suspends, so runBlocking waits for it; the test requires it to report true.
        assertTrue(runBlocking { tracker.launch(activity, ExternalPlayerInput(url = "http://127.0.0.1/e1.mkv"), video) })
        // Takes the intent this activity started for a result, together with its request code, so
        // the result can be routed back to the same launcher.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("http://127.0.0.1/e1.mkv", started.intent.dataString)
        // The extras are Ints in milliseconds; end_by gives the reason playback ended,
        // playback_completion or user in these tests.
        val data = Intent().putExtra("position", position).putExtra("duration", duration).putExtra("end_by", endBy)
        // Delivers RESULT_OK through Robolectric to the result callback registered for that
        // request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about five seconds, and drains the main looper
     * each round so that posted callbacks run. On timeout it returns quietly, and the assertions
     * after it fail instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Closes the loopback server after each test, including one that failed.
     */
    @After
    fun tearDown() = server.close()

    @Test
    fun finishedEpisodeSavesProgressAndOffersTheNextOnceWhileAnEarlyStopOffersNothing() = runBlocking<Unit> {
        // The flag below is written while profile 1 is active, the same profile s1e1 carries.
        profileManager.setActiveProfile(1)
        settings.setStreamAutoPlayNextEpisodeEnabled(true)
        val tracker = tracker()
        val events = mutableListOf<ExternalAutoNextEpisode>()
        // Dispatchers.Unconfined runs the collector immediately up to its first suspension, so it
        // is subscribed before the first playback returns.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { tracker.autoPlayNext.collect { events += it } }

        // 2,700,000 of 2,760,000 ms is 45 of 46 minutes, about 97.8%, reported as a completion;
        // the saved position and a single next-episode event are checked.
        playAndReturn(tracker, position = 2_700_000, duration = 2_760_000, endBy = "playback_completion")
        idleUntil { events.isNotEmpty() }
        assertEquals(2_700_000L, saved.single().position)
        val next = events.single()
        // After S1E1 of a show holding S1E1 and S1E2, the next one is tt1:1:2, season 1, episode
        // 2.
        assertEquals(listOf("tt1:1:2", "1", "2"), listOf(next.nextVideoId, "${next.nextSeason}", "${next.nextEpisode}"))
        // The first claim of an event succeeds and a second claim of the same event is refused, so
        // a navigation is taken only once.
        assertTrue(tracker.claimAutoPlayNextNavigation(next))
        assertFalse(tracker.claimAutoPlayNextNavigation(next))

        // Stopped after ten minutes: the position is kept, nothing plays next.
        playAndReturn(tracker, position = 600_000, duration = 2_760_000, endBy = "user")
        // 600,000 of 2,760,000 ms is about 21.7%, ended by the user; the wait is for the second
        // save.
        idleUntil { saved.size == 2 }
        // Gives a late auto-next emission time to arrive and then drains the looper, so the event
        // count below would catch it.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(600_000L, saved.last().position)
        assertEquals(1, events.size)
        collector.cancel()
    }

    @Test
    fun anEpisodeFinishedAgainInThePlayerAppOpensItsNextEpisodeAgain() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        settings.setStreamAutoPlayNextEpisodeEnabled(true)
        val tracker = tracker()
        // Synchronized because emissions may be appended off the test thread while idleUntil polls
        // the list's size.
        val events = Collections.synchronizedList(mutableListOf<ExternalAutoNextEpisode>())
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { tracker.autoPlayNext.collect { events += it } }

        // Two completions of the same episode must produce two events, and the second must still
        // be claimable after the first was claimed.
        repeat(2) { time ->
            playAndReturn(tracker, position = 2_700_000, duration = 2_760_000, endBy = "playback_completion")
            idleUntil { events.size == time + 1 }
            assertTrue(tracker.claimAutoPlayNextNavigation(events[time]))
        }
        collector.cancel()
    }

    /** A channel's uploads (numbered videos without a season): the one after the video finished opens without a season. */
    @Test
    fun aVideoWithoutASeasonFinishedInThePlayerAppOpensTheNextOneWithoutASeason() = runBlocking<Unit> {
        // Replaces the videos with two seasonless uploads, tt1:1 and tt1:2, before the tracker is
        // built; ShowMeta hands out this list from now on.
        show = show.copy(videos = (1..2).map { Video("tt1:$it", "Upload $it", null, null, season = null, episode = it, overview = null) })
        profileManager.setActiveProfile(1)
        settings.setStreamAutoPlayNextEpisodeEnabled(true)
        val tracker = tracker()
        val events = Collections.synchronizedList(mutableListOf<ExternalAutoNextEpisode>())
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { tracker.autoPlayNext.collect { events += it } }

        // The finished video is played with season null and its own id, tt1:1.
        playAndReturn(tracker, 2_700_000, 2_760_000, "playback_completion", s1e1.copy(videoId = "tt1:1", season = null))
        idleUntil { events.isNotEmpty() }
        // Not season 0 (the specials): its stream screen and player would save it as S0 E2 and find nothing after it.
        assertEquals(listOf("tt1:2", null, 2), events.single().let { listOf(it.nextVideoId, it.nextSeason, it.nextEpisode) })
        collector.cancel()
    }

    @Test
    fun theSignedInTrackingServiceHearsWhereThePlayerAppStopped() = runBlocking<Unit> {
        // No auto-play setting is turned on here; this test only checks the scrobble.
        profileManager.setActiveProfile(1)
        val heard = Collections.synchronizedList(mutableListOf<Pair<TrackingScrobbleAction, TrackingScrobbleEvent>>())
        // A stub provider that always reports itself signed in, declares the scrobble capability
        // and records each action and event it receives.
        val service = object : TrackingProvider {
            override val descriptor = TrackingProviderDescriptor(TrackingProviderId.TRAKT, "Trakt", setOf(TrackingCapability.SCROBBLE))
            override val isAuthenticated = MutableStateFlow(true)
            override val scrobbler = object : TrackingScrobbler {
                override val providerId = TrackingProviderId.TRAKT
                override suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent) { heard += action to event }
            }
        }
        // The tracker's scrobble coordinator is given a registry holding only this stub.
        playAndReturn(tracker(TrackingProviderRegistry(setOf(service))), position = 600_000, duration = 2_760_000, endBy = "user")
        idleUntil { heard.isNotEmpty() }

        val (action, event) = heard.single()
        assertEquals(TrackingScrobbleAction.STOP, action)
        // 600,000 × 100 / 2,760,000 is about 21.74 percent, checked within 0.01.
        assertEquals(600_000 * 100.0 / 2_760_000, event.progressPercent, 0.01)
        // The imdb id comes from contentId tt1, and the episode comes from season 1, episode 1.
        assertEquals("tt1", event.media.ids.imdb)
        assertEquals(TrackingEpisode(1, 1), event.media.episode)
    }

    @Test
    fun aResultLeftForAnEpisodeWhoseProcessDiedIsNotSavedForTheNextOnePlayed() {
        runBlocking { profileManager.setActiveProfile(1) }
        // S1E1 goes to the player app; the app's process dies meanwhile and its activity is restored.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The first tracker launches S1E1 and is then dropped; only the started intent and its
        // request code are kept.
        assertTrue(runBlocking { tracker().launch(controller.get(), ExternalPlayerInput(url = "http://127.0.0.1/e1.mkv"), s1e1) })
        val e1 = shadowOf(controller.get()).nextStartedActivityForResult
        // recreate destroys the activity and builds a new one from its saved state, the way the
        // platform restores it after its process died.
        controller.recreate()
        val activity = controller.get()
        // The player app reports S1E1's stop to the restored activity: no tracker of the new process launched it.
        activity.activityResultRegistry.dispatchResult(
            e1.requestCode, Activity.RESULT_OK, Intent().putExtra("position", 600_000).putExtra("duration", 2_760_000),
        )
        // ActivityResultRegistry keeps a result whose key has no live callback as pending. This
        // tracker is built after that dispatch, so its launch of S1E2 is where such a result could
        // be picked up.
        val tracker = tracker()
        // S1E2 differs from s1e1 only in its video id and episode number.
        val s1e2 = s1e1.copy(videoId = "tt1:1:2", episode = 2)

        assertTrue(runBlocking { tracker.launch(activity, ExternalPlayerInput(url = "http://127.0.0.1/e2.mkv"), s1e2) })
        val e2 = shadowOf(activity).nextStartedActivityForResult
        // S1E2 stops at 300,000 of 2,700,000 ms, about 11.1%; no end_by extra is sent.
        shadowOf(activity).receiveResult(e2.intent, Activity.RESULT_OK, Intent().putExtra("position", 300_000).putExtra("duration", 2_700_000))
        idleUntil { saved.isNotEmpty() }
        // Waits past the first save so that a second one, such as S1E1's left-over result, would
        // show up in saved.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one save, for episode 2 with its own position and duration; S1E1's 600,000 must
        // not appear.
        assertEquals(listOf(Triple(2, 300_000L, 2_700_000L)), saved.map { Triple(it.episode, it.position, it.duration) })
    }

    @Test
    fun anEpisodeIsHandedToThePlayerAppAtItsOwnStoredPosition() {
        // The title's latest entry is S1E2; S1E1 stopped at ten minutes.
        storedLatest = listOf(WatchProgress("tt1", "series", "Show", null, null, null, "tt1:1:2", 1, 2, null, 60_000, 2_760_000, 2L))
        // Per-episode map: S1E1 at 600,000 ms, and S1E2 at 60,000 ms as the same entry as the
        // latest one.
        storedEpisodes = mapOf(
            (1 to 1) to WatchProgress("tt1", "series", "Show", null, null, null, "tt1:1:1", 1, 1, null, 600_000, 2_760_000, 1L),
            (1 to 2) to storedLatest.single(),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // No profile is made active and no player reports back; only the intent handed out is
        // checked.
        assertTrue(runBlocking { tracker().launch(activity, ExternalPlayerInput(url = "http://127.0.0.1/e1.mkv"), s1e1) })
        // The intent carries S1E1's own 600,000, not the 60,000 of the title's latest entry; -1
        // would mean no position extra was set.
        assertEquals(600_000, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra("position", -1))
    }
}
