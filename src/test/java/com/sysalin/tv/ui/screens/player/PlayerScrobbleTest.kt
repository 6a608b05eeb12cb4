/*
 * Checks end to end that playing, pausing, resuming and leaving a movie in the player sends
 * scrobble start, pause and stop calls to the MdbList tracking service. The test builds the auth
 * store, profile manager, HTTP and API clients, sync repository and tracking provider against one
 * loopback server and signs in through the device flow. It then hands the provider to a
 * PlayerRuntimeController through a TrackingScrobbleCoordinator, with the stream served as a
 * silent WAV by a second loopback server. Each player event is followed by polling mdbList.calls
 * for the matching path, always reading that list inside synchronized(mdbList.calls).
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingProviderRegistry
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence
import com.sysalin.tv.data.mdblist.AndroidMdbListSyncStorage
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListConfiguration
import com.sysalin.tv.data.mdblist.MdbListDevicePollResult
import com.sysalin.tv.data.mdblist.MdbListHttpClient
import com.sysalin.tv.data.mdblist.MdbListLoopbackServer
import com.sysalin.tv.data.mdblist.MdbListScrobbleService
import com.sysalin.tv.data.mdblist.MdbListSyncRepository
import com.sysalin.tv.data.mdblist.MdbListTrackingProvider
import com.sysalin.tv.data.mdblist.MdbListTrackingScrobbler
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class PlayerScrobbleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Progress stub that reports no saved progress and drops every save; any other member is
     * delegated to unusedPlayerCollaborator().
     */
    private val noProgress = object : WatchProgressRepository by unusedPlayerCollaborator() {
        override val allProgress = flowOf(emptyList<WatchProgress>())
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
    }
    /**
     * Meta stub whose lookup always emits an error, so the player gets no addon meta for the
     * movie.
     */
    private val noMeta = object : MetaRepository by unusedPlayerCollaborator() {
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) =
            flowOf(NetworkResult.Error("none"))
    }

    @Test
    fun playingAndPausingAMovieReachTheSignedInTrackingService() {
        val wav = silentWav()
        MdbListLoopbackServer().use { mdbList ->
            LoopbackServer { exchange -> if (exchange.requestURI.path == "/movie.wav") 200 to wav else 404 to "" }.use { server ->
                // The tracking service as the app builds it, signed in against its loopback.
                var clock = 1_000_000L
                val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
                val store = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profileDataStore)
                val profiles = readyProfileManager(context, ProfileDataStoreFactory(context), setOf(store), profileDataStore)
                val configuration = MdbListConfiguration(mdbList.baseUrl, MdbListLoopbackServer.CLIENT_ID)
                val http = MdbListHttpClient(configuration)
                // The lambda reads the mutable clock on each call, so raising clock later moves
                // the auth repository's time on without sleeping.
                val auth = MdbListAuthRepository(http, configuration, store) { clock }
                val api = MdbListApiClient(http, auth, store)
                val sync = MdbListSyncRepository(AndroidMdbListSyncStorage(ProfileDataStoreFactory(context)), store, api, profiles)
                val provider = MdbListTrackingProvider(store, profiles, MdbListTrackingScrobbler(sync, MdbListScrobbleService(api, sync)))
                runBlocking {
                    profiles.setActiveProfile(1)
                    // The store's scope follows the active profile without blocking
                    // setActiveProfile, so this polls every 10 ms, for up to 5 s, until the scope
                    // reports profile 1.
                    withTimeout(5_000) { while (store.scope().profileId != 1) delay(10) }
                    val session = auth.startDeviceAuthorization()
                    // Moves the clock on by one poll interval (an interval of 5 s adds 5000 ms),
                    // so the poll below comes a full interval after the session started.
                    clock += session.intervalSeconds * 1_000L
                    // Marks the device code as confirmed on the loopback, which is what lets the
                    // next poll return AUTHORIZED.
                    mdbList.confirm()
                    assertEquals(MdbListDevicePollResult.AUTHORIZED, auth.pollDeviceAuthorization())
                    // The player is built only after the provider reports signed in, so the
                    // scrobbler is live before playback starts.
                    withTimeout(5_000) { provider.isAuthenticated.first { it } }
                }

                val account = TestAccount(context, server.url)
                // Main-thread scope in the view model's role; it is cancelled before release to
                // reproduce Back, where that scope is gone.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                val controller = PlayerRuntimeController(
                    context, scope, noProgress, PlayerSettingsDataStore(account.factory, account.profileManager, context),
                    SavedStateHandle(
                        mapOf(
                            PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/movie.wav",
                            PlayerRuntimeController.ARG_TITLE to "Film",
                            PlayerRuntimeController.ARG_CONTENT_ID to "tt0133093",
                            PlayerRuntimeController.ARG_CONTENT_TYPE to "movie",
                        ),
                    ),
                    noMeta, loopbackSkipIntroRepository(account, server.url), DeviceLocalPlayerPreferences(context),
                    unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                    testPartyRepository(context, account, server.url),
                    TrackingScrobbleCoordinator(TrackingProviderRegistry(setOf(provider))),
                    unusedPlayerCollaborator(),
                )
                // Playback of the WAV starting is what sends /scrobble/start; the wait below polls
                // until that call is recorded.
                controller.initializePlayer()
                awaitOnMain { synchronized(mdbList.calls) { mdbList.calls.any { it.path == "/scrobble/start" } } }
                val start = synchronized(mdbList.calls) { mdbList.calls.first { it.path == "/scrobble/start" } }
                // The movie is identified by the content id from the saved-state args, sent as
                // movie.ids.imdb.
                assertEquals("tt0133093", start.body.getJSONObject("movie").getJSONObject("ids").getString("imdb"))

                // Paused: the service hears the pause with how far the film got.
                controller.onEvent(PlayerEvent.OnPlayPause)
                awaitOnMain { synchronized(mdbList.calls) { mdbList.calls.any { it.path == "/scrobble/pause" } } }
                val pause = synchronized(mdbList.calls) { mdbList.calls.first { it.path == "/scrobble/pause" } }
                val player = controller.exoPlayer!!
                // Progress is a percentage of the duration, so 12 s into the 60 s file reads 20.0;
                // the 1.0 delta allows for the position being read after the pause was sent.
                assertEquals(player.currentPosition * 100.0 / player.duration, pause.body.getDouble("progress"), 1.0)

                // Playing again, then left with Back (the view model's scope is gone by then): the service hears the stop.
                // Back stops the screen before its view model is cleared, which pauses the film on its way out.
                controller.onEvent(PlayerEvent.OnPlayPause)
                // Resuming sends a second /scrobble/start rather than a separate resume call,
                // hence the count of two.
                awaitOnMain { synchronized(mdbList.calls) { mdbList.calls.count { it.path == "/scrobble/start" } == 2 } }
                // Background flag, then scope cancellation, then release: the stop must still
                // reach the service with the scope already cancelled.
                controller.isInBackground = true
                scope.cancel()
                controller.release()
                awaitOnMain { synchronized(mdbList.calls) { mdbList.calls.any { it.path == "/scrobble/stop" } } }
                assertTrue(synchronized(mdbList.calls) { mdbList.calls.any { it.path == "/scrobble/stop" } })
            }
        }
    }

    /**
     * Builds a 60 s mono WAV at 8 kHz and 8 bits per sample, so the data size is 60 × 8000 =
     * 480000 bytes, every one of them zero.
     */
    private fun silentWav(): String {
        val dataSize = 480_000
        // Writes value as little-endian chars, one per byte; for example, le(16, 4) gives the
        // chars 16, 0, 0, 0.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        // Header fields in order: RIFF size 36 + data size, fmt chunk size 16, format 1 (PCM), 1
        // channel, 8000 Hz sample rate, byte rate 8000, block align 1, 8 bits per sample, then the
        // data size.
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }
}
