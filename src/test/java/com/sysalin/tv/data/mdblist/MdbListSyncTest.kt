/*
 * Runs the MDBList sync path against MdbListLoopbackServer with an injected clock. The test signs
 * in through the device grant, stocks the server's sync reads, and refreshes twice through the
 * tracking progress provider. The first refresh is expected to read the watched, playback and
 * dropped lists in full. In the second, only the watched marker has changed and the watched list
 * is emptied, so the expected result has to come from the journal.
 */
package com.sysalin.tv.data.mdblist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * MDBList sync as the app wires it (MdbListModule's sync repository, the progress provider)
 * against a loopback MDBList: a full first sync, then a journal replay once only the watched
 * history changed.
 */
@RunWith(AndroidJUnit4::class)
class MdbListSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MdbListLoopbackServer()
    /**
     * Milliseconds handed to the auth repository through a lambda, so poll intervals pass by
     * adding to it rather than waiting.
     */
    private var clock = 1_000_000L

    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val factory = ProfileDataStoreFactory(context)
    private val store = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profileDataStore)
    private val profiles = readyProfileManager(context, factory, setOf(store), profileDataStore)
    private val configuration = MdbListConfiguration(server.baseUrl, MdbListLoopbackServer.CLIENT_ID)
    private val http = MdbListHttpClient(configuration)
    private val auth = MdbListAuthRepository(http, configuration, store) { clock }
    private val api = MdbListApiClient(http, auth, store)
    private val sync = MdbListSyncRepository(AndroidMdbListSyncStorage(factory), store, api, profiles)
    private val progress = MdbListTrackingProgressProvider(
        sync, MdbListScrobbleService(api, sync), store, profiles, LayoutPreferenceDataStore(factory, profiles),
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun syncReadsEverythingThenReplaysTheJournal() = runBlocking<Unit> {
        profiles.setActiveProfile(1)
        // Waits, polling every 10 ms, until the auth store's scope has caught up with the profile
        // switch.
        withTimeout(5_000) { while (store.scope().profileId != 1) delay(10) }
        auth.startDeviceAuthorization()
        // Moves the clock past the 5-second interval the server hands out, so the poll below is
        // sent.
        clock += 5_000
        server.confirm()
        auth.pollDeviceAuthorization()

        server.answers += mapOf(
            "/sync/last_activities" to """{"server_time":"2026-12-01T10:00:00Z","watched_at":"a","playback_at":"b","dropped_at":"c"}""",
            "/sync/watched" to """[{"type":"show","media":{"ids":{"imdb":"tt0944947"},"title":"Show"},"watched_at":"2026-11-30T10:00:00Z","season":1,"episode":1}]""",
            "/sync/playback" to """[{"id":7,"type":"movie","media":{"ids":{"imdb":"tt0133093"},"title":"The Matrix"},"progress":40.0,"paused_at":"2026-11-30T12:00:00Z"}]""",
            "/sync/dropped" to "[]",
        )
        progress.refresh(TrackingRefreshIntent.USER_INITIATED)

        // Waits for the first non-empty progress list; single fails if the one paused movie came
        // with anything else.
        val paused = withTimeout(5_000) { progress.allProgress.first { it.isNotEmpty() } }.single()
        assertEquals("tt0133093", paused.contentId)
        assertEquals(40f, paused.progressPercent)
        // The watched show entry becomes its imdb id mapped to (season, episode) pairs.
        assertEquals(mapOf("tt0944947" to setOf(1 to 1)), progress.watchedShowEpisodes())

        // Only the watched history changed: the journal is replayed (an add under merged ids, then a
        // removal), the full list isn't read again.
        server.answers["/sync/last_activities"] = """{"server_time":"2026-12-01T11:00:00Z","watched_at":"a2","playback_at":"b","dropped_at":"c"}"""
        // Emptied so that a full re-read would leave no episodes, which the final assertion would
        // catch.
        server.answers["/sync/watched"] = "[]"
        server.answers["/sync/watched/journal"] = """{"items":[
            {"type":"show","ids":{"tmdb":1399,"imdb":"tt0944947"},"action_at":"2026-12-01T10:30:00Z","season":1,"episode":2},
            {"type":"show","ids":{"imdb":"tt0944947"},"action_at":"2026-12-01T10:40:00Z","season":1,"episode":1,"removed":true}]}"""
        progress.refresh(TrackingRefreshIntent.USER_INITIATED)

        // Trace: S1E1 from the first sync, plus S1E2 from the journal add, minus S1E1 from the
        // removal, leaves only (1, 2) under the imdb id, even though the add also carried a tmdb
        // id.
        assertEquals(mapOf("tt0944947" to setOf(1 to 2)), progress.watchedShowEpisodes())
    }
}
