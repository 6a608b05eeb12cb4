/*
 * Installs addons through an AddonRepositoryImpl built from the app's own NetworkModule clients
 * and a profile's addon preferences, against a MockWebServer whose dispatcher answers by path.
 * After each install or removal, the tests check the stored URL list in AddonPreferences and the
 * getInstalledAddons flow together. Tests that need a fresh start build a second repository
 * through newRepository. Before that, they change the manifest cache file's modification time or
 * the served manifest, to see whether the cache is refreshed and how often a failing host is
 * asked.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Installing addons through AddonRepositoryImpl as the app wires it (NetworkModule's addon client
 * and AddonApi, the profile's addon preferences) against a loopback addon that answers from each
 * request.
 */
@RunWith(AndroidJUnit4::class)
class AddonRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private lateinit var repository: AddonRepositoryImpl
    private lateinit var preferences: AddonPreferences
    /** The repository as the app builds it at a start (reading the manifest cache file). */
    private lateinit var newRepository: () -> AddonRepositoryImpl
    /**
     * Read each time the cinema manifest is served, so changing it makes any refetched manifest
     * show the new name.
     */
    private var cinemaName = "Cinema"
    /** While true the cinema addon's host answers 503, as a host that is down. */
    @Volatile private var cinemaDown = false

    @Before
    fun setUp() {
        // Responses depend only on the encoded path, so query strings and methods make no
        // difference.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request.url.encodedPath)
        }
        server.start()

        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profileDataStore = ProfileDataStore(context, moshi)
        // A profile manager with a ready profile, which the addon preferences are stored under.
        val profiles = readyProfileManager(context, factory, profiles = profileDataStore)
        preferences = AddonPreferences(factory, profiles)
        // The account server is not asked anything here.
        val supabase = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") {
            // Nothing is loaded, saved or refreshed in the background, so the account client sends
            // no request of its own.
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        // Every collaborator of AuthManager points at the mock server or local storage, so nothing
        // leaves the machine.
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profileDataStore, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url("/")).build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url("/").toString(), ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        // The app's clients; only the read timeout is cut so the timeout case ends quickly.
        val base = NetworkModule.provideOkHttpClient(context).newBuilder().readTimeout(1, TimeUnit.SECONDS).build()
        // The addon API goes through the permissive addon client wrapped around that shortened
        // base client, as NetworkModule chains them.
        val api = NetworkModule.provideAddonApi(
            NetworkModule.provideRetrofit(NetworkModule.provideAddonPermissiveOkHttpClient(context, base), NetworkModule.provideMoshi())
        )
        // Each call builds a new AddonRepositoryImpl over the same api, preferences and auth, as a
        // fresh app start would. That lets a test see what the new repository does with the cache
        // file already on disk.
        newRepository = {
            AddonRepositoryImpl(
                api, preferences, AddonSyncService(supabase.postgrest, authManager, preferences, profiles, SyncClientIdentity(context)),
                authManager, context
            )
        }
        repository = newRepository()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Only /cinema/ paths fail while cinemaDown is set. It is read on the server's dispatch
     * threads while the test thread writes it.
     */
    private fun answer(path: String): MockResponse = when {
        cinemaDown && path.startsWith("/cinema/") -> MockResponse(code = 503)
        else -> answerUp(path)
    }

    /**
     * The cinema manifest mixes a bare resource name with an object, and has one catalog with skip
     * and genre options and one with a required search extra. The broken manifest lacks an id. The
     * slow one delays its headers 3 s, past the 1 s read timeout.
     */
    private fun answerUp(path: String): MockResponse = when (path) {
        "/cinema/manifest.json" -> MockResponse(
            code = 200,
            body = """{"id":"org.test.cinema","name":"$cinemaName","version":"1.2.0","description":"Films",
                "types":["movie","series"],"idPrefixes":["tt"],"resources":["catalog",{"name":"meta","types":["movie"]},"stream"],
                "catalogs":[{"type":"movie","id":"top","name":"Top films","extra":[{"name":"skip"},{"name":"genre","options":["Action","Drama"]}]},
                            {"type":"series","id":"search","name":"Search","extra":[{"name":"search","isRequired":true}]}]}"""
        )
        "/broken/manifest.json" -> MockResponse(code = 200, body = """{"name":"No id","version":"1"}""")
        "/slow/manifest.json" -> MockResponse.Builder().code(200).headersDelay(3, TimeUnit.SECONDS).body("{}").build()
        else -> MockResponse(code = 404)
    }

    @Test
    fun installingFromAManifestUrlListsTheAddonAndItsCatalogs() = runBlocking {
        // Installed from the manifest URL itself, not from the addon's base.
        val result = repository.addAddon(server.url("/cinema/manifest.json").toString())

        assertTrue(result is NetworkResult.Success)
        // The installed list may emit empty before the manifest is read, so this waits up to 5 s
        // for the first non-empty emission.
        val addon = withTimeout(5_000) { repository.getInstalledAddons().first { it.isNotEmpty() } }.single()
        assertEquals("org.test.cinema", addon.id)
        // The base URL is the manifest URL with /manifest.json dropped.
        assertEquals(server.url("/cinema").toString(), addon.baseUrl)
        assertEquals(listOf("top", "search"), addon.catalogs.map { it.id })
        val top = addon.catalogs.first()
        assertEquals(ContentType.MOVIE, top.type)
        assertEquals(listOf("Action", "Drama"), top.extra.single { it.name == "genre" }.options)
        // Its only extra is a required search, so the catalog is search-only.
        assertTrue(addon.catalogs.last().isSearchOnlyCatalog)
        // A bare resource name takes the manifest's types; an object keeps its own.
        assertEquals(listOf("movie", "series"), addon.resources.single { it.name == "stream" }.types)
        assertEquals(listOf("movie"), addon.resources.single { it.name == "meta" }.types)
        // The preferences store the base URL, not the manifest URL that was typed in.
        assertEquals(listOf(server.url("/cinema").toString()), preferences.installedAddonUrls.first())
    }

    @Test
    fun manifestsCachedWhileTheClockRanAheadAreRefreshedAfterItIsSetBack() = runBlocking {
        repository.addAddon(server.url("/cinema/manifest.json").toString())
        // The cache was written with the box's clock two days ahead; the clock is right again, the addon renamed.
        File(context.filesDir, "addon_manifest_cache.json").setLastModified(System.currentTimeMillis() + 2 * 24 * 3_600_000L)
        cinemaName = "Cinema 2"

        val restarted = newRepository()
        // Waits up to 5 s for an emission naming Cinema 2; a cache taken as fresh would keep
        // emitting Cinema and time out.
        assertEquals("Cinema 2", withTimeout(5_000) { restarted.getInstalledAddons().first { it.single().name == "Cinema 2" } }.single().name)
    }

    @Test
    fun aStaleManifestWhoseHostIsDownIsAskedForOnceNotOverAndOver() = runBlocking {
        repository.addAddon(server.url("/cinema/manifest.json").toString())
        // The cache is seven hours old (past its six) and the addon's host is down.
        File(context.filesDir, "addon_manifest_cache.json").setLastModified(System.currentTimeMillis() - 7 * 3_600_000L)
        cinemaDown = true
        // Counts from here on, so the install's own request is left out.
        val before = server.requestCount

        val restarted = newRepository()
        // Collected on IO so the refresh can run. The 1.5 s window gives any repeated requests
        // time to show up before the collector is cancelled.
        val listed = launch(Dispatchers.IO) { restarted.getInstalledAddons().collect {} }
        delay(1_500)
        listed.cancel()
        // Exactly one request in the window, the 503 included.
        assertEquals(1, server.requestCount - before)
    }

    @Test
    fun aManifestThatCannotBeReadInstallsNothing() = runBlocking {
        val broken = repository.addAddon(server.url("/broken/manifest.json").toString())
        val missing = repository.addAddon(server.url("/gone/manifest.json").toString())
        // Headers arrive after 3 s, but the read timeout is 1 s.
        val slow = repository.addAddon(server.url("/slow/manifest.json").toString())

        assertTrue(broken is NetworkResult.Error)
        // A missing manifest keeps the HTTP status as the error code.
        assertEquals(404, (missing as NetworkResult.Error).code)
        // Matches timeout, timed out or time out in any case.
        assertTrue(Regex("timed? ?out", RegexOption.IGNORE_CASE).containsMatchIn((slow as NetworkResult.Error).message))
        // None of the three failures leaves a URL stored or an addon listed.
        assertEquals(emptyList<String>(), preferences.installedAddonUrls.first())
        assertEquals(emptyList<Any>(), repository.getInstalledAddons().first())
    }

    @Test
    fun anAddonPulledFromTheAccountInItsManifestFormIsRemovedAndNotInstalledTwice() = runBlocking {
        // The manifest-form URL is stored directly, as pulled from the account, before the
        // repository reads anything.
        val manifestUrl = server.url("/cinema/manifest.json").toString()
        // The account's list, as AddonSyncService.pullAddons stores it.
        preferences.setAddonOrder(listOf(manifestUrl))
        // The repository resolves that manifest-form entry and lists the addon.
        val addon = withTimeout(5_000) { repository.getInstalledAddons().first { it.isNotEmpty() } }.single()

        // Adding the same URL again succeeds, yet the stored list still holds that one entry in
        // its manifest form.
        assertTrue(repository.addAddon(manifestUrl) is NetworkResult.Success)
        assertEquals(listOf(manifestUrl), preferences.installedAddonUrls.first())
        // Removing by base URL also removes the entry stored in manifest form.
        repository.removeAddon(addon.baseUrl)
        assertEquals(emptyList<String>(), preferences.installedAddonUrls.first())
    }

    @Test
    fun anAddonUrlWithASlashAfterManifestJsonIsInstalledAsThatAddon() = runBlocking {
        // The slash after manifest.json does not change the addon: it is stored under the /cinema
        // base.
        assertTrue(repository.addAddon(server.url("/cinema/manifest.json/").toString()) is NetworkResult.Success)
        assertEquals(listOf(server.url("/cinema").toString()), preferences.installedAddonUrls.first())
    }
}
