/*
 * Builds the MDBList account dialog's model from real repositories, all talking to a local
 * loopback server, and drives it as a user would. One test queues canned JSON bodies by request
 * path in the server's answers map. It then runs the device-code sign-in, a sync, a sync that
 * fails and a disconnect. The other test builds the model with an empty client id. After each
 * action, awaitOnMain pumps the paused main looper until the model's state takes the expected
 * shape.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.R
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence
import com.sysalin.tv.data.mdblist.AndroidMdbListSyncStorage
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListConfiguration
import com.sysalin.tv.data.mdblist.MdbListHttpClient
import com.sysalin.tv.data.mdblist.MdbListLibraryService
import com.sysalin.tv.data.mdblist.MdbListLoopbackServer
import com.sysalin.tv.data.mdblist.MdbListSyncRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import com.sysalin.tv.testutil.readyProfileManager

/** The MDBList account dialog's model as its factory builds it, against a loopback MDBList. */
@RunWith(AndroidJUnit4::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MdbListTrackerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new test instance per test method, so each test gets its own server, which
     * tearDown closes.
     */
    private val server = MdbListLoopbackServer()

    @After
    fun tearDown() = server.close()

    /**
     * Runs the main looper (the model's scope), its clock kept abreast of the real one so the
     * model's waits elapse, until [value] gives something, for up to [seconds].
     */
    private fun <T> awaitOnMain(seconds: Int, value: () -> T?): T {
        // Each round moves the looper clock on by 20 ms and sleeps 20 ms of real time so the HTTP
        // threads can progress. For 5 seconds that is 250 rounds, or 5 s of looper time. The
        // return inside the lambda leaves awaitOnMain itself, because repeat is inline.
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when value returned null in every round.
        throw AssertionError("timed out")
    }

    /**
     * The auth store goes back with the model so a test can check sign-out on the store directly.
     * The same store instance is handed to the profile manager, auth, api, sync and library.
     */
    private fun viewModel(clientId: String): Pair<MdbListTrackerViewModel, MdbListAuthStore> {
        val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
        val store = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profileDataStore)
        val profiles = readyProfileManager(context, ProfileDataStoreFactory(context), setOf(store), profileDataStore)
        val configuration = MdbListConfiguration(server.baseUrl, clientId)
        val http = MdbListHttpClient(configuration)
        val auth = MdbListAuthRepository(http, configuration, store)
        val api = MdbListApiClient(http, auth, store)
        val sync = MdbListSyncRepository(AndroidMdbListSyncStorage(ProfileDataStoreFactory(context)), store, api, profiles)
        val library = MdbListLibraryService(api, sync, store, profiles)
        return MdbListTrackerViewModel_Factory.newInstance(auth, store, sync, library, profiles, context) to store
    }

    @Test
    fun deviceCodeApprovedOnMdbListConnectsTheProfile() {
        val (model, store) = viewModel(MdbListLoopbackServer.CLIENT_ID)
        // The list path uses 42, the user_id in the /user body, so the post-sign-in sync reads
        // that account's lists.
        server.answers += mapOf(
            "/user" to """{"user_id":42,"username":"neo"}""",
            "/sync/last_activities" to """{"server_time":"2026-12-01T10:00:00Z","watched_at":"a","playback_at":"b","dropped_at":"c"}""",
            "/sync/watched" to "[]", "/sync/playback" to "[]", "/sync/dropped" to "[]", "/lists/user/42" to "[]",
        )
        model.startConnection()
        // Waits for both the issued session and polling, so the user code is read while the model
        // is still waiting for approval.
        val waiting = awaitOnMain(5) { model.uiState.value.takeIf { it.session != null && it.isPolling } }
        assertEquals("ABCD-EFGH", waiting.session?.userCode)

        server.confirm()
        // The code is polled after the interval the service gave (5 s).
        val connected = awaitOnMain(15) { model.uiState.value.takeIf { it.isConnected && !it.isSyncing && it.statusMessage != null } }
        assertEquals(context.getString(R.string.mdblist_synced), connected.statusMessage)
        assertFalse(connected.isPolling)
        // The account is read with the sign-in: the row says whose it is.
        assertEquals("neo", connected.username)

        // A sync MDBList can't answer says so rather than "Synced".
        server.answers.remove("/sync/last_activities")
        model.sync()
        val failed = awaitOnMain(5) { model.uiState.value.takeIf { !it.isSyncing && it.errorMessage != null } }
        // With that path's answer removed the server replies 404, and the model puts the status
        // code into the request error string.
        assertEquals(context.getString(R.string.mdblist_error_request, "404"), failed.errorMessage)

        model.disconnect()
        // Only the store shows the sign-out here; the model's ui state is not checked.
        awaitOnMain(5) { store.state.value.takeIf { !it.isAuthenticated } }
    }

    @Test
    fun buildWithoutClientSaysSoInsteadOfConnecting() {
        val (model, _) = viewModel(clientId = "")
        // The missing client is reported in the state before any action is taken.
        assertFalse(model.uiState.value.credentialsConfigured)
        model.startConnection()
        val failed = awaitOnMain(5) { model.uiState.value.takeIf { it.errorMessage != null } }
        assertEquals(context.getString(R.string.mdblist_missing_client), failed.errorMessage)
        // Without a client id no device-code session is ever created.
        assertEquals(null, failed.session)
    }
}
