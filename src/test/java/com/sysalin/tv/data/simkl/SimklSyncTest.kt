/*
 * Runs Simkl sync passes through SimklTrackingProgressProvider on top of a SimklSyncRepository,
 * against an in-process HttpServer that logs each request. The server answers the sync endpoints
 * with fixed lists, one paused episode and a playback delete whose outcome a flag controls. setUp
 * removes profile 1's stored sync data and authorizes it with tok-1, which the server requires on
 * every call. tearDown clears that authorization and stops the server. Tests refresh the provider,
 * then read its flows and the request log.
 */
package com.sysalin.tv.data.simkl

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * A Simkl sync pass as wired (OkHttp engine, API client, sync remote and engine, the profile's
 * snapshot store, the sync repository behind its tracking provider) against a loopback Simkl.
 */
@RunWith(AndroidJUnit4::class)
class SimklSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each request as method and path, synchronized for appends from the server's handler.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * When false, the playback delete answers 500.
     */
    private var deleteAccepted = true
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                requests += "${it.requestMethod} $path"
                val (code, body) = when {
                    // Any request without tok-1 gets 401 before the path is checked.
                    it.requestHeaders.getFirst("Authorization") != "Bearer tok-1" -> 401 to """{"error":"user_token_failed"}"""
                    // The activity stamp never changes, so a second pass finds the account
                    // unchanged.
                    path == "/sync/activities" -> 200 to """{"all":"2026-12-01T10:00:00Z"}"""
                    // One show being watched with season 1 episodes 1 and 2 watched, one dropped
                    // show, and one completed movie.
                    path == "/sync/all-items" -> 200 to """{
                        "shows":[{"status":"watching","last_watched_at":"2026-12-01T09:00:00Z","show":{"title":"Dark","year":2017,"ids":{"simkl":7,"imdb":"tt5753856","tmdb":"70523"}},
                            "seasons":[{"number":1,"episodes":[{"number":1,"watched_at":"2026-11-30T20:00:00Z"},{"number":2,"watched_at":"2026-12-01T09:00:00Z"}]}]},
                          {"status":"dropped","show":{"title":"Lost","ids":{"simkl":8,"imdb":"tt0411008"}},"seasons":[{"number":1,"episodes":[{"number":1}]}]}],
                        "movies":[{"status":"completed","last_watched_at":"2026-11-20T20:00:00Z","movie":{"title":"The Matrix","ids":{"simkl":1,"imdb":"tt0133093"}}}]}"""
                    // One paused entry, id 55: season 1 episode 3 of the watched show at progress
                    // 42.5.
                    path == "/sync/playback" -> 200 to """[{"id":55,"progress":42.5,"paused_at":"2026-12-01T11:00:00Z","type":"episode",
                        "episode":{"season":1,"number":3,"title":"Past and Present"},"show":{"title":"Dark","ids":{"simkl":7,"imdb":"tt5753856"}}}]"""
                    path == "/sync/playback/55" && it.requestMethod == "DELETE" -> if (deleteAccepted) 204 to "" else 500 to "{}"
                    else -> 404 to "{}"
                }
                val bytes = body.toByteArray()
                // A length of -1 tells HttpServer there is no body, as for the empty 204;
                // otherwise the length is the body size.
                it.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) it.responseBody.use { out -> out.write(bytes) }
            }
        }
        start()
    }

    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val factory = ProfileDataStoreFactory(context)
    // Profile stores are process-wide: another test may have left a different profile active. Profile 1 is made
    // active before the sign-in store below is built, so that store starts on it and follows no older one late.
    private val profiles = readyProfileManager(context, factory, profiles = profileDataStore).also { runBlocking { it.setActiveProfile(1) } }
    private val authStorage = AndroidSimklAuthStorage(context, profileDataStore)
    private val configuration = SimklApiConfiguration("http://127.0.0.1:${server.address.port}", "simkl-test")
    private val api = SimklApiClient(OkHttpSimklEngine(OkHttpClient()), configuration, authStorage)
    /**
     * Profile-scoped store for the sync data that setUp clears for profile 1.
     */
    private val storage = AndroidSimklSyncStorage(factory)
    private lateinit var repository: SimklSyncRepository
    private lateinit var provider: SimklTrackingProgressProvider

    @Before
    fun setUp() = runBlocking {
        // Each test starts with nothing stored for profile 1.
        storage.remove(1)
        authStorage.authorize(1, "tok-1")
        repository = SimklSyncRepository(
            SimklSyncEngine(SimklApiSyncRemote(api)), storage, SimklAuthRepository(api, configuration, authStorage), authStorage, profiles
        )
        provider = SimklTrackingProgressProvider(repository, api, authStorage, LayoutPreferenceDataStore(factory, profiles))
    }

    @After
    fun tearDown() {
        authStorage.clear(1)
        server.stop(0)
    }

    @Test
    fun syncPassReadsListsAndPlaybackAndSkipsAnUnchangedAccount() = runBlocking {
        provider.refresh(TrackingRefreshIntent.USER_INITIATED)

        assertTrue(provider.remoteProgressLoaded.first())
        val paused = provider.allProgress.first().single()
        // The paused entry's video id is the imdb id, season and episode joined by colons.
        assertEquals("tt5753856:1:3", paused.videoId)
        // Progress 42.5 from the server becomes 0.425.
        assertEquals(0.425f, paused.progressPercentage, 0.001f)
        // Only the completed movie counts as watched.
        assertEquals(setOf("tt0133093"), provider.watchedMovieIds.first())
        assertTrue(provider.isWatched("tt5753856", null, 1, 2).first())
        // Episode 3 is only paused, so it is not watched.
        assertFalse(provider.isWatched("tt5753856", null, 1, 3).first())
        // The dropped show is hidden from progress.
        assertTrue(provider.isHiddenFromProgress("tt0411008"))
        // The dropped show gives no seed; Dark's is its last watched episode.
        assertEquals(listOf("tt5753856:1:2"), provider.nextUpSeeds.first().map { it.videoId })

        // Simkl's activity stamp is unchanged: the next pass reads nothing else.
        requests.clear()
        provider.refresh(TrackingRefreshIntent.USER_INITIATED)
        // With the stamp unchanged, the second pass reads only the activities endpoint.
        assertEquals(listOf("GET /sync/activities"), requests.toList())
    }

    @Test
    fun pausedPlaybackIsRemovedOnlyWhenSimklDeletesIt() = runBlocking {
        provider.refresh(TrackingRefreshIntent.USER_INITIATED)

        deleteAccepted = false
        // With the delete answering 500, the paused entry stays.
        provider.removeProgress("tt5753856", 1, 3)
        assertEquals(1, provider.allProgress.first().size)

        deleteAccepted = true
        provider.removeProgress("tt5753856", 1, 3)
        assertTrue(provider.allProgress.first().isEmpty())
        // Two deletes were sent, one per removal; the message shows the request log.
        assertEquals(requests.toList().toString(), 2, requests.count { it == "DELETE /sync/playback/55" })
    }
}
