/*
 * Signs a profile in to Trakt and to Simkl through their settings view models. The view models are
 * built on the same providers and services the app uses, and a LoopbackServer answers every
 * request by its path. The fields codeAnswer and pinEntered are changed mid-test to move that
 * server from "not entered yet" to granted or denied, while the view models keep polling. await
 * drives the Robolectric main looper in real time until a uiState field turns non-null. Each test
 * starts the connection, waits for the code to show, then flips the answer; setUp empties the
 * Trakt tokens and tearDown clears the Simkl sign-in and closes the server.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.R
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.data.repository.TraktEpisodeMappingService
import com.sysalin.tv.data.repository.TraktProgressService
import com.sysalin.tv.data.simkl.AndroidSimklAuthStorage
import com.sysalin.tv.data.simkl.AndroidSimklSyncStorage
import com.sysalin.tv.data.simkl.OkHttpSimklEngine
import com.sysalin.tv.data.simkl.SimklApiClient
import com.sysalin.tv.data.simkl.SimklApiConfiguration
import com.sysalin.tv.data.simkl.SimklApiSyncRemote
import com.sysalin.tv.data.simkl.SimklAuthRepository
import com.sysalin.tv.data.simkl.SimklSyncEngine
import com.sysalin.tv.data.simkl.SimklSyncRepository
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.testutil.LoopbackServer
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.sysalin.tv.testutil.readyProfileManager

/**
 * The Trakt and Simkl account dialogs' view models, built by their factories on the app's own
 * clients, signing a profile in against a loopback Trakt / Simkl.
 */
@RunWith(AndroidJUnit4::class)
class TrackingAccountsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One ProfileDataStore is shared by the profile manager and simklStorage, so the Simkl sign-in
     * and the Trakt stores read the same active profile.
     */
    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory, profiles = profileDataStore)
    /**
     * The Trakt token store the view model writes and the assertions read; it is emptied before
     * each test, so a token can only come from the sign-in under test.
     */
    private val tokens = TraktAuthDataStore(factory, profiles)

    /** What the user did with the code shown: null while it has not been entered yet. */
    private var codeAnswer: Int? = null
    /**
     * Drives the Simkl pin poll below: it answers "KO" until a test sets this, then an access
     * token.
     */
    private var pinEntered = false

    /**
     * Routes by path only: the Trakt device-code endpoints, the Simkl pin endpoints and the Simkl
     * user settings. Everything else, including each service's first sync, gets 404 with an empty
     * object. Both the device code and the pin carry an interval of 1, so the polls come round
     * quickly.
     */
    private val server = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/oauth/device/code" -> 200 to
                """{"device_code":"dev-1","user_code":"5E2A9F","verification_url":"https://trakt.tv/activate","expires_in":600,"interval":1}"""
            "/oauth/device/token" -> when (codeAnswer) {
                // A 400 with no body while codeAnswer is null stands for a code not entered yet;
                // the tests set codeAnswer only after the code shows, so the view model has to
                // keep polling past this answer.
                null -> 400 to ""
                // created_at is the current time in epoch seconds and expires_in is 7776000 s (90
                // days), so the saved token reads as fresh, not expired.
                200 -> 200 to """{"access_token":"access-1","token_type":"bearer","expires_in":7776000,"refresh_token":"refresh-1","created_at":${System.currentTimeMillis() / 1000}}"""
                else -> codeAnswer!! to ""
            }
            "/oauth/pin" -> 200 to """{"result":"OK","user_code":"7X2KQ","verification_url":"https://simkl.com/pin","expires_in":900,"interval":1}"""
            "/oauth/pin/7X2KQ" -> 200 to if (pinEntered) """{"result":"OK","access_token":"tok-1"}""" else """{"result":"KO"}"""
            "/users/settings" -> 200 to """{"user":{"name":"Neo"}}"""
            else -> 404 to "{}"
        }
    }

    /**
     * Every lookup yields nothing (empty flows, no cached meta), so the Trakt progress and
     * episode-mapping services run with no metadata to resolve.
     */
    private val noMetas = object : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = emptyFlow()
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = emptyFlow()
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> = emptyFlow()
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    private val simklStorage = AndroidSimklAuthStorage(context, profileDataStore)

    @Before
    fun setUp() = runBlocking { tokens.clear() }

    @After
    fun tearDown() {
        // The Simkl sign-in is kept per profile; clearing the profile id its state holds keeps a
        // token from one test out of the next.
        simklStorage.clear(simklStorage.state.value.profileId)
        server.close()
    }

    private fun traktViewModel(): TraktViewModel {
        // The app's Trakt client, with api.trakt.tv pointed at this machine.
        val port = server.url.substringAfterLast(':').toInt()
        val toLoopback = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())
        }
        // The Trakt client and the TMDB client are both built from this base, so TMDB calls also
        // land on the loopback and get 404.
        val base = NetworkModule.provideOkHttpClient(context).newBuilder().addInterceptor(toLoopback).build()
        val moshi = NetworkModule.provideMoshi()
        val api = NetworkModule.provideTraktApi(NetworkModule.provideTraktRetrofit(NetworkModule.provideTraktOkHttpClient(base), moshi))
        val auth = TraktAuthService(context, api, tokens, AuthSessionNoticeDataStore(context))
        val settings = TraktSettingsDataStore(factory, profiles)
        val progress = TraktProgressService(
            context, api, auth, noMetas, TmdbService(NetworkModule.provideTmdbApi(NetworkModule.provideTmdbRetrofit(base, moshi))),
            settings, LayoutPreferenceDataStore(factory, profiles), TraktEpisodeMappingService(api, auth, noMetas), profiles,
            WatchedSeriesStateHolder(factory, profiles),
        )
        // Built through its factory with the services the app would pass in, with no injection
        // container.
        return TraktViewModel_Factory.newInstance(auth, tokens, progress, settings, context)
    }

    /** Runs the main looper (its clock kept with real time, which the code's expiry reads) until [value] gives a result. */
    private fun <T> await(value: () -> T?): T {
        // At most 300 rounds of 25 ms, about 7.5 s in all, before the wait fails.
        repeat(300) {
            // A real sleep plus an equal idleFor keeps the looper's clock in step with wall time,
            // which the expiry checks read.
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            value()?.let { return it }
        }
        fail("timed out")
        // fail is a Java void method, so Kotlin needs this throw for the function to type as
        // returning T; it is never reached.
        throw AssertionError()
    }

    @Test
    fun traktDeviceCodeSignsTheProfileInOnceEntered() = runBlocking<Unit> {
        val viewModel = traktViewModel()
        viewModel.startConnection()
        assertEquals("5E2A9F", await { viewModel.uiState.value.userCode })
        assertEquals("https://trakt.tv/activate", viewModel.uiState.value.verificationUrl)

        // From the next poll on, the token endpoint grants the sign-in with "access-1".
        codeAnswer = 200
        await { viewModel.uiState.value.takeIf { it.isConnected } }
        assertEquals("access-1", tokens.getAccessToken())
        // Once connected, the code is no longer shown in the state.
        assertNull(viewModel.uiState.value.userCode)

        // The first sync finds no progress to read (this Trakt answers 404): it says so, not "Synced".
        assertEquals(context.getString(R.string.trakt_error_request, "progress not read"), await { viewModel.uiState.value.errorMessage })
    }

    @Test
    fun aDeniedTraktCodeEndsTheSignInWithoutTokens() = runBlocking<Unit> {
        val viewModel = traktViewModel()
        viewModel.startConnection()
        await { viewModel.uiState.value.userCode }

        // Any codeAnswer other than null and 200 comes back as that status with an empty body; the
        // test expects 418 to surface as access denied, with no token saved.
        codeAnswer = 418
        assertEquals(context.getString(R.string.trakt_error_access_denied), await { viewModel.uiState.value.errorMessage })
        assertFalse(viewModel.uiState.value.isConnected)
        assertNull(viewModel.uiState.value.userCode)
        assertNull(tokens.getAccessToken())
    }

    @Test
    fun simklPinSignsTheProfileInWithItsName() {
        // The Simkl base URL is the server itself, so the plain OkHttpClient below reaches it with
        // no rewriting.
        val configuration = SimklApiConfiguration(server.url, "simkl-test")
        val api = SimklApiClient(OkHttpSimklEngine(OkHttpClient()), configuration, simklStorage)
        val auth = SimklAuthRepository(api, configuration, simklStorage)
        val sync = SimklSyncRepository(SimklSyncEngine(SimklApiSyncRemote(api)), AndroidSimklSyncStorage(factory), auth, simklStorage, profiles)
        val viewModel = SimklSettingsViewModel_Factory.newInstance(auth, sync, context)

        viewModel.startConnection()
        // "7X2KQ" is the code whose poll path, "/oauth/pin/7X2KQ", is answered above.
        assertEquals("7X2KQ", await { viewModel.uiState.value.session?.userCode })
        pinEntered = true
        await { viewModel.uiState.value.takeIf { it.isConnected } }
        // The name comes from "/users/settings", read once the token has arrived.
        assertEquals("Neo", await { viewModel.uiState.value.userName })
        // The first sync is refused (404): the repository's reason is shown, not "Synced".
        assertEquals(
            context.getString(R.string.simkl_error_request, "Simkl request failed (404)"),
            await { viewModel.uiState.value.errorMessage },
        )
    }
}
