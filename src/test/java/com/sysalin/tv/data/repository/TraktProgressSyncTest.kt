/*
 * Runs TraktTrackingProgressProvider over TraktProgressService against a loopback Trakt that
 * accepts only the bearer token "access". The service reads last activities, paused playback,
 * episode history, watched movies and shows, and hidden items. It merges them into progress
 * entries, watched sets and next-up seeds. The fake MetaRepository supplies the posters Trakt
 * lacks. TMDB is wired through the same redirected base client, so any TMDB call gets an error
 * from the loopback. Timestamps are built relative to now with ago.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.repository.MetaRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Headers
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Trakt progress as the app wires it (NetworkModule's Trakt client, the auth service on the
 * profile's tokens, TraktProgressService behind its tracking provider) against a loopback Trakt.
 */
@RunWith(AndroidJUnit4::class)
class TraktProgressSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory)
    private val tokens = TraktAuthDataStore(factory, profiles)
    /**
     * When false, /sync/playback/movies answers 503.
     */
    private var playbackUp = true
    private lateinit var provider: TraktTrackingProgressProvider
    /**
     * Kept as a field to check that a TMDB id Trakt named is already known to the service.
     */
    private lateinit var tmdb: TmdbService

    /** The addon's metas give the artwork Trakt doesn't send. */
    private val addonMeta = object : MetaRepository {
        private fun meta(id: String) = Meta(
            id = id, type = ContentType.MOVIE, name = "Addon $id", poster = "https://img/$id.jpg", posterShape = PosterShape.POSTER,
            background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
            runtime = null, director = emptyList(), cast = emptyList(), country = null, language = null, links = emptyList(), videos = emptyList()
        )
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(meta(id)))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(meta(id)))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Success(meta(id)))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start()
        val toLoopback = Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        // TMDB shares this base client, so its requests are redirected to the loopback too.
        val base = NetworkModule.provideOkHttpClient(context).newBuilder().addInterceptor(toLoopback).build()
        val moshi = NetworkModule.provideMoshi()
        val traktApi = NetworkModule.provideTraktApi(NetworkModule.provideTraktRetrofit(NetworkModule.provideTraktOkHttpClient(base), moshi))
        val auth = TraktAuthService(context, traktApi, tokens, AuthSessionNoticeDataStore(context))
        val layout = LayoutPreferenceDataStore(factory, profiles)
        tmdb = TmdbService(NetworkModule.provideTmdbApi(NetworkModule.provideTmdbRetrofit(base, moshi)))
        // The episode mapping service shares the Trakt API, auth service and fake metas with the
        // progress service.
        val service = TraktProgressService(
            context, traktApi, auth, addonMeta, tmdb,
            TraktSettingsDataStore(factory, profiles), layout, TraktEpisodeMappingService(traktApi, auth, addonMeta), profiles,
            WatchedSeriesStateHolder(factory, profiles)
        )
        provider = TraktTrackingProgressProvider(service, layout, tokens)
        // Saved before any test runs, as "access" with one hour left, the only token the server
        // accepts.
        runBlocking { tokens.saveTokens("access", "refresh", System.currentTimeMillis() / 1000 + 3600) }
    }

    @After
    fun tearDown() = server.close()

    /**
     * An ISO-8601 instant the given number of hours before now; ago(2) is two hours ago.
     */
    private fun ago(hours: Long) = Instant.ofEpochMilli(System.currentTimeMillis() - hours * 3_600_000).toString()

    private fun answer(request: RecordedRequest): MockResponse {
        // Every request without "Bearer access" gets 401, including any redirected TMDB call.
        if (request.headers["Authorization"] != "Bearer access") return MockResponse(code = 401)
        // The Matrix was paused at 40% 2 hours ago with TMDB id 603. Reloaded was paused at 70% 48
        // hours ago but fully watched 24 hours ago. Dark S1E2 was paused at 50% 3 hours ago. Dark
        // S1E1 was watched 5 hours ago, according to both the history and the watched shows.
        return when (request.url.encodedPath) {
            "/sync/last_activities" -> json("""{"all":"${ago(1)}"}""")
            "/sync/playback/movies" -> if (!playbackUp) MockResponse(code = 503) else json(
                """[{"id":11,"type":"movie","progress":40.0,"paused_at":"${ago(2)}","movie":{"title":"The Matrix","runtime":136,"ids":{"trakt":1,"imdb":"tt0133093","tmdb":603}}},
                    {"id":12,"type":"movie","progress":70.0,"paused_at":"${ago(48)}","movie":{"title":"Reloaded","ids":{"trakt":2,"imdb":"tt0234215"}}}]"""
            )
            "/sync/playback/episodes" -> json(
                """[{"id":21,"type":"episode","progress":50.0,"paused_at":"${ago(3)}","show":{"title":"Dark","ids":{"trakt":7,"imdb":"tt5753856"}},
                    "episode":{"season":1,"number":2,"title":"Lies","ids":{"trakt":72}}}]"""
            )
            "/sync/history/episodes" -> json(
                """[{"id":31,"watched_at":"${ago(5)}","action":"watch","show":{"title":"Dark","ids":{"trakt":7,"imdb":"tt5753856"}},
                    "episode":{"season":1,"number":1,"title":"Secrets","ids":{"trakt":71}}}]"""
            )
            // Reloaded was watched through after it was paused.
            "/sync/watched/movies" -> json("""[{"plays":1,"last_watched_at":"${ago(24)}","movie":{"title":"Reloaded","ids":{"trakt":2,"imdb":"tt0234215"}}}]""")
            "/sync/watched/shows" -> json(
                """[{"plays":1,"last_watched_at":"${ago(5)}","show":{"title":"Dark","ids":{"trakt":7,"imdb":"tt5753856","tmdb":70523}},
                    "seasons":[{"number":1,"episodes":[{"number":1,"plays":1}]}]}]"""
            )
            "/users/hidden/progress_watched" -> json("[]")
            else -> MockResponse(code = 404)
        }
    }

    /**
     * Plain JSON answer without pagination headers.
     */
    private fun json(body: String) = MockResponse(code = 200, headers = Headers.headersOf("Content-Type", "application/json"), body = body)

    @Test
    fun refreshReadsPlaybackHistoryAndWatchedStateFromTrakt() = runBlocking {
        provider.refresh(TrackingRefreshIntent.USER_INITIATED)

        // Ordered by time: Matrix at 2 hours, Dark S1E2 at 3, Dark S1E1 at 5. Reloaded's pause at
        // 48 hours predates its watch at 24 hours, so it is left out.
        val progress = provider.allProgress.first()
        // Newest first; the paused Reloaded is dropped because it was watched since.
        assertEquals(listOf("tt0133093", "tt5753856:1:2", "tt5753856:1:1"), progress.map { it.videoId })
        val matrix = progress.first()
        // Trakt's 40.0 percent becomes the fraction 0.4.
        assertEquals(0.4f, matrix.progressPercentage, 0.001f)
        // The playback entry's Trakt id is kept on the progress entry.
        assertEquals(11L, matrix.traktPlaybackId)
        // The poster comes from the addon meta, since Trakt sends none.
        assertEquals("https://img/tt0133093.jpg", matrix.poster)
        // Trakt named Matrix's TMDB id: the lookup needs no TMDB call (the loopback refuses it).
        assertEquals("603", tmdb.ensureTmdbId("tt0133093", "movie"))
        // A successful playback read marks the remote snapshot as loaded.
        assertTrue(provider.remoteProgressLoaded.first())
        // Only Reloaded is in the watched movies list.
        assertEquals(setOf("tt0234215"), provider.watchedMovieIds.first())
        assertTrue(provider.isWatched("tt0234215", null, null, null).first())
        // Dark's watched episodes come from /sync/watched/shows as season and episode pairs.
        assertEquals(mapOf("tt5753856" to setOf(1 to 1)), provider.watchedShowEpisodes())
        // Dark's next-up seed is its watched episode from the history.
        assertEquals(listOf(1 to 1), provider.nextUpSeeds.first().map { it.season to it.episode })
    }

    @Test
    fun failedPlaybackReadKeepsTheSnapshotUnloaded() = runBlocking {
        // Only the movie playback read fails; the other endpoints still answer.
        playbackUp = false

        provider.refresh(TrackingRefreshIntent.AUTOMATIC)

        // One failed playback read leaves the snapshot marked not loaded.
        assertFalse(provider.remoteProgressLoaded.first())
        // No partial progress is published from the reads that did succeed.
        assertTrue(provider.allProgress.first().isEmpty())
    }
}
