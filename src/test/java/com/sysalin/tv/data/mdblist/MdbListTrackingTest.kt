/*
 * Exercises MDBList tracking end to end against MdbListLoopbackServer. It covers device-code
 * sign-in with a controllable clock, denial, a scrobble routed by TrackingScrobbleCoordinator, and
 * a pause that makes the next sync re-read playback. It also covers revocation, which ends the
 * sign-in, and history writes filtered by profile and item shape. Each test gets its own server
 * and store objects, and signIn makes profile 1 active and waits for the auth store to follow
 * before signing in. What the server received is checked through its calls list.
 */
package com.sysalin.tv.data.mdblist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingEpisode
import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingProviderRegistry
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * MDBList wired as the app wires it (auth store on the profile store, auth repository, API
 * client, scrobble and history services, tracking provider in the registries) against a loopback
 * MDBList.
 */
@RunWith(AndroidJUnit4::class)
class MdbListTrackingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MdbListLoopbackServer()
    /**
     * Milliseconds read by the auth repository; tests add the poll interval to it instead of
     * sleeping.
     */
    private var clock = 1_000_000L

    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val store = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profileDataStore)
    private val profiles = readyProfileManager(context, ProfileDataStoreFactory(context), setOf(store), profileDataStore)
    private val configuration = MdbListConfiguration(server.baseUrl, MdbListLoopbackServer.CLIENT_ID)
    private val http = MdbListHttpClient(configuration)
    private val auth = MdbListAuthRepository(http, configuration, store) { clock }
    private val api = MdbListApiClient(http, auth, store)
    private val sync = MdbListSyncRepository(AndroidMdbListSyncStorage(ProfileDataStoreFactory(context)), store, api, profiles)
    private val scrobbles = MdbListScrobbleService(api, sync)
    private val provider = MdbListTrackingProvider(store, profiles, MdbListTrackingScrobbler(sync, scrobbles))
    /**
     * MDBList is the only registered provider, so a scrobble result lists it or nothing.
     */
    private val coordinator = TrackingScrobbleCoordinator(TrackingProviderRegistry(setOf(provider)))
    private val writers = TrackingHistoryWriterRegistry(setOf(MdbListTrackingHistoryWriter(sync, MdbListHistoryService(api, sync))))

    /**
     * Reused by several tests; it carries both an imdb and a tmdb id.
     */
    private val movie = TrackingMediaReference(TrackingMediaKind.MOVIE, TrackingExternalIds(imdb = "tt0133093", tmdb = 603))

    @After
    fun tearDown() = server.close()

    private suspend fun signIn() {
        // Profile stores are process-wide: another test may have left a different profile active.
        profiles.setActiveProfile(1)
        withTimeout(5_000) { while (store.scope().profileId != 1) delay(10) }
        val session = auth.startDeviceAuthorization()
        // Advances by the interval the session reports, so the single poll below is not held back.
        clock += session.intervalSeconds * 1_000L
        server.confirm()
        assertEquals(MdbListDevicePollResult.AUTHORIZED, auth.pollDeviceAuthorization())
        // Waits for the provider's flow to turn true before the calling test goes on.
        withTimeout(5_000) { provider.isAuthenticated.first { it } }
    }

    @Test
    fun deviceCodeSignInCompletesAfterTheUserConfirms() = runBlocking<Unit> {
        val session = auth.startDeviceAuthorization()
        assertEquals("ABCD-EFGH", session.userCode)
        // The complete URI is the server's verification_uri with the user code added as a
        // user_code query parameter.
        assertEquals("https://mdblist.com/oauth/device/?user_code=ABCD-EFGH", session.verificationUriComplete)

        // Polling before the interval has passed asks nothing; after it the code is still pending.
        assertEquals(MdbListDevicePollResult.PENDING, auth.pollDeviceAuthorization())
        clock += 5_000
        assertEquals(MdbListDevicePollResult.PENDING, auth.pollDeviceAuthorization())
        // A pending poll leaves the store signed out.
        assertFalse(store.state.value.isAuthenticated)

        server.confirm()
        clock += 5_000
        assertEquals(MdbListDevicePollResult.AUTHORIZED, auth.pollDeviceAuthorization())
        assertTrue(store.state.value.isAuthenticated)
        // A completed sign-in leaves no device session in the state.
        assertNull(store.state.value.session)
        assertTrue(withTimeout(5_000) { provider.isAuthenticated.first { it } })
    }

    @Test
    fun deniedCodeEndsTheSignIn() = runBlocking<Unit> {
        auth.startDeviceAuthorization()
        server.deny()
        clock += 5_000
        assertEquals(MdbListDevicePollResult.DENIED, auth.pollDeviceAuthorization())
        assertNull(store.state.value.session)
        // Denial is recorded in the state as ACCESS_DENIED, not only returned from the poll.
        assertEquals(MdbListAuthError.ACCESS_DENIED, store.state.value.error)
        assertFalse(store.state.value.isAuthenticated)
    }

    @Test
    fun scrobbleReachesMdbListWithTheProgress() = runBlocking<Unit> {
        signIn()
        val episode = TrackingMediaReference(
            TrackingMediaKind.SHOW, TrackingExternalIds(tvdb = 81189), episode = TrackingEpisode(season = 2, number = 5),
        )
        // The reference has only a tvdb id and an episode; the coordinator returns the providers
        // that took the scrobble.
        assertEquals(listOf(TrackingProviderId.MDBLIST), coordinator.scrobble(TrackingScrobbleAction.STOP, TrackingScrobbleEvent(episode, 87.5)))

        // single also checks that exactly one write reached the server.
        val call = server.calls.single()
        assertEquals("/scrobble/stop", call.path)
        assertEquals(87.5, call.body.getDouble("progress"), 0.0)
        // The body nests the ids under show, and the season and number under episode.
        assertEquals(81189, call.body.getJSONObject("show").getJSONObject("ids").getInt("tvdb"))
        assertEquals(2, call.body.getJSONObject("episode").getInt("season"))
        assertEquals(5, call.body.getJSONObject("episode").getInt("number"))
    }

    @Test
    fun aPauseHasTheNextSyncReadThePausedPlaybacksAgain() = runBlocking<Unit> {
        signIn()
        server.answers += mapOf(
            "/sync/last_activities" to """{"server_time":"2026-12-01T10:00:00Z","watched_at":"a","playback_at":"b","dropped_at":"c"}""",
            "/sync/watched" to "[]", "/sync/playback" to "[]", "/sync/dropped" to "[]",
        )
        // A first sync with empty lists; getOrThrow turns a failed Result into a test failure.
        sync.refresh(sync.currentScope(), TrackingRefreshIntent.USER_INITIATED).getOrThrow()
        coordinator.scrobble(TrackingScrobbleAction.PAUSE, TrackingScrobbleEvent(movie, 40.0))

        // MDBList's activities have not moved yet, and the last sync is minutes old: the pause is read all the same.
        server.answers["/sync/playback"] =
            """[{"id":7,"type":"movie","media":{"ids":{"imdb":"tt0133093"}},"progress":40.0,"paused_at":"2026-12-01T10:00:00Z"}]"""
        // last_activities is unchanged, yet this AUTOMATIC refresh is expected to read playback
        // again because of the pause.
        sync.refresh(sync.currentScope(), TrackingRefreshIntent.AUTOMATIC).getOrThrow()
        assertEquals(listOf(7L), sync.state.value.snapshot?.playback?.map { it.id })
    }

    @Test
    fun revokedSignInIsDroppedAndScrobblesStop() = runBlocking<Unit> {
        signIn()
        server.revokeAll()
        // The refused call refreshes once; the refresh is refused too, so the sign-in goes.
        assertEquals(emptyList<TrackingProviderId>(), coordinator.scrobble(TrackingScrobbleAction.START, TrackingScrobbleEvent(movie, 1.0)))
        assertFalse(store.state.value.isAuthenticated)
        assertEquals(MdbListAuthError.AUTHORIZATION_REVOKED, store.state.value.error)
        // No write got through: the server records calls only after the token check passes.
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun historyWritesSkipWholeSeriesMarksAndOtherProfiles() = runBlocking<Unit> {
        signIn()
        // MDBLIST must have a registered writer, and !! fails the test otherwise.
        val writer = writers.writer(TrackingProviderId.MDBLIST)!!
        val wholeShow = TrackingHistoryItem(TrackingMediaReference(TrackingMediaKind.SHOW, TrackingExternalIds(tmdb = 1399)))

        // Profile 7 is not the signed-in profile, so nothing is attempted.
        assertEquals(0, writer.addToHistory(profileId = 7, items = listOf(TrackingHistoryItem(movie))).attemptedCount)
        // A show with no episode marks a whole series; it is skipped and nothing is sent.
        assertEquals(0, writer.addToHistory(profileId = 1, items = listOf(wholeShow)).attemptedCount)
        assertTrue(server.calls.isEmpty())

        // In a mixed batch only the movie counts, giving one attempted item.
        val result = writer.addToHistory(profileId = 1, items = listOf(TrackingHistoryItem(movie, watchedAtEpochMs = 0L), wholeShow))
        assertEquals(1, result.attemptedCount)
        val sent = server.calls.single().body.getJSONArray("movies").getJSONObject(0)
        assertEquals("tt0133093", sent.getJSONObject("ids").getString("imdb"))
        // watchedAtEpochMs = 0 is expected to be sent as epoch zero in ISO-8601 UTC form.
        assertEquals("1970-01-01T00:00:00Z", sent.getString("watched_at"))
        // The whole-show item leaves no shows key in the body.
        assertFalse(server.calls.single().body.has("shows"))
    }
}
