/*
 * Runs StreamRepositoryImpl, built from the same parts the app uses, against one MockWebServer.
 * The server plays four stream addons, a Supabase backend and a Premiumize endpoint under /pm/.
 * setUp wires profile stores and a Supabase-backed AuthManager, then NetworkModule's addon API,
 * AddonRepositoryImpl and a plugin manager. It also wires a debrid availability service whose
 * Torbox and Premiumize APIs share the /pm/ base. The dispatcher answers from the fixed path table
 * in answer. Each test installs addons by manifest URL and judges only the last emission of
 * getStreamsFromAllAddons.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.debrid.DebridStreamFormatter
import com.sysalin.tv.core.debrid.DebridStreamPresentation
import com.sysalin.tv.core.debrid.DebridStreamTemplateEngine
import com.sysalin.tv.core.debrid.LocalDebridAvailabilityService
import com.sysalin.tv.core.debrid.LocalDebridService
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerMatcher
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.util.Collections
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Streams gathered through StreamRepositoryImpl as the app wires it, against loopback addons that
 * answer from each request and a loopback Premiumize that has the torrent cached.
 */
@RunWith(AndroidJUnit4::class)
class StreamGatheringTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A single server backs the addons, the Supabase client, the diagnostic API and the debrid
     * APIs; they differ only by path.
     */
    private val server = MockWebServer()
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private lateinit var addons: AddonRepositoryImpl
    private lateinit var debridSettings: DebridSettingsDataStore
    private lateinit var streams: StreamRepositoryImpl

    @Before
    fun setUp() {
        // Answers depend on the encoded path alone, so query strings and HTTP methods make no
        // difference to what a request gets.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requested += request.url.encodedPath
                return answer(request.url.encodedPath)
            }
        }
        // Started before the clients below take their URLs from server.url.
        server.start()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profileDataStore = ProfileDataStore(context, moshi)
        val profiles = readyProfileManager(context, factory, profiles = profileDataStore)
        val preferences = AddonPreferences(factory, profiles)
        // The Supabase URL is the server root without its trailing slash. Session loading, saving
        // and auto-refresh are off, so AuthManager begins with no session, and any Supabase path
        // it calls falls through to 404.
        val supabase = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") {
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        // The diagnostic report API and the server configuration also point at the loopback root.
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profileDataStore, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url("/")).build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url("/").toString(), ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        // The app's base client feeds both the addon API, through the addon-permissive client, and
        // the TMDB API.
        val base = NetworkModule.provideOkHttpClient(context)
        val moshiForApi = NetworkModule.provideMoshi()
        val api = NetworkModule.provideAddonApi(
            NetworkModule.provideRetrofit(NetworkModule.provideAddonPermissiveOkHttpClient(context, base), moshiForApi)
        )
        val tmdbApi = NetworkModule.provideTmdbApi(NetworkModule.provideTmdbRetrofit(base, moshiForApi))
        // Held as a field so a test can turn Premiumize on before gathering streams.
        debridSettings = DebridSettingsDataStore(factory, profiles)
        addons = AddonRepositoryImpl(
            api, preferences, AddonSyncService(supabase.postgrest, authManager, preferences, profiles, SyncClientIdentity(context)),
            authManager, context
        )
        val serverRepository = ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profileDataStore)
        // Metadata, the media-server catalog and the matcher share the one ServerRepository.
        val metas = MetaRepositoryImpl(context, api, addons, ServerCatalog(context, serverRepository, addons))
        val pluginData = PluginDataStore(context, moshi, factory, profiles)
        val registry = ExternalExtractorRegistry()
        val loader = ExternalExtensionLoader(context, registry)
        // The plugin stack is wired as in the app, but these tests install no plugins.
        val plugins = PluginManager(
            pluginData, PluginRuntime(), PluginSyncService(supabase.postgrest, authManager, pluginData, profiles, SyncClientIdentity(context)),
            authManager, ExternalRepoParser(moshi), loader,
            ExternalExtensionRunner(loader, registry, TmdbMetadataService(tmdbApi), TmdbService(tmdbApi)),
        )
        // Base /pm/ so the Premiumize cache check lands on /pm/cache/check, which the table
        // answers as cached.
        val debridApis = Retrofit.Builder().baseUrl(server.url("/pm/")).client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshiForApi)).build()
        streams = StreamRepositoryImpl(
            context, api, addons, plugins, profiles, debridSettings, TmdbService(tmdbApi),
            DebridStreamPresentation(debridSettings, StreamBadgeSettingsDataStore(factory, profiles), DebridStreamFormatter(DebridStreamTemplateEngine())),
            LocalDebridAvailabilityService(debridSettings, LocalDebridService(debridApis.create(TorboxApi::class.java), debridApis.create(PremiumizeApi::class.java))),
            ServerStreams(serverRepository, ServerMatcher(serverRepository, TmdbService(tmdbApi), metas, TmdbMetadataService(tmdbApi)))
        )
    }

    @After
    fun tearDown() = server.close()

    /**
     * Every manifest declares movie and series types, the "tt" id prefix and one movie catalog.
     * Only id, name and the resources JSON vary, and resources may be plain names or an object
     * with its own types and idPrefixes.
     */
    private fun manifest(id: String, name: String, resources: String) = MockResponse(
        code = 200,
        body = """{"id":"$id","name":"$name","version":"1.0.0","types":["movie","series"],"idPrefixes":["tt"],
            "resources":$resources,"catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"},{"name":"genre"}]}]}"""
    )

    /**
     * /cinema2 reuses id org.cinema and name Cinema, so the same addon is installed twice with
     * different streams. /torrents declares stream in object form and returns an upper-case
     * infoHash. /down's manifest loads but its stream call returns 503. The cache check reports
     * one cached file with its name and size; any unknown path gets 404.
     */
    private fun answer(path: String): MockResponse = when (path) {
        "/cinema/manifest.json" -> manifest("org.cinema", "Cinema", """["catalog","meta","stream"]""")
        "/torrents/manifest.json" -> manifest("org.torrents", "Torrents", """[{"name":"stream","types":["movie","series"],"idPrefixes":["tt"]}]""")
        "/down/manifest.json" -> manifest("org.down", "Down", """["stream"]""")
        "/cinema2/manifest.json" -> manifest("org.cinema", "Cinema", """["stream"]""")
        "/cinema2/stream/movie/tt0133093.json" -> MockResponse(code = 200, body = """{"streams":[{"name":"720p","url":"https://cdn/matrix-720.mkv"}]}""")
        "/cinema/stream/movie/tt0133093.json" -> MockResponse(
            code = 200,
            body = """{"streams":[{"name":"1080p","url":"https://cdn/matrix.mkv","behaviorHints":{"bingeGroup":"cinema-1080p"}}]}"""
        )
        "/torrents/stream/movie/tt0133093.json" -> MockResponse(
            code = 200,
            body = """{"streams":[{"name":"4K","title":"The.Matrix.2160p","infoHash":"ABCDEF0123456789ABCDEF0123456789ABCDEF01","fileIdx":0}]}"""
        )
        "/down/stream/movie/tt0133093.json" -> MockResponse(code = 503)
        "/pm/cache/check" -> MockResponse(
            code = 200,
            body = """{"status":"success","response":[true],"filename":["The.Matrix.2160p.mkv"],"filesize":[40000000000]}"""
        )
        else -> MockResponse(code = 404)
    }

    /**
     * Fails the test at once if any manifest install does not return NetworkResult.Success.
     */
    private suspend fun install(vararg names: String) = names.forEach { name ->
        assertTrue(addons.addAddon(server.url("/$name/manifest.json").toString()) is NetworkResult.Success)
    }

    @Test
    fun streamsAreGatheredFromEveryAddonThatServesTheVideo() = runBlocking {
        install("cinema", "torrents", "down", "cinema2")
        // Enabling debrid with a Premiumize key is what sends the torrent's hash to the loopback
        // cache check.
        debridSettings.setSettings(DebridSettings(enabled = true, providerApiKeys = mapOf("premiumize" to "pm-key")))

        // last() collects until the flow completes and keeps only its final emission.
        val final = streams.getStreamsFromAllAddons("movie", "tt0133093").last()

        // The result is still a Success although Down answered 503.
        val gathered = (final as NetworkResult.Success).data
        // Down contributes no group. Both Cinema installs fall under one name, so only two names
        // remain.
        assertEquals(setOf("Cinema", "Torrents"), gathered.map { it.addonName }.toSet())
        val torrent = gathered.single { it.addonName == "Torrents" }.streams.single()
        // The upper-case hash from the addon comes back lower-cased.
        assertEquals("abcdef0123456789abcdef0123456789abcdef01", torrent.infoHash)
        assertEquals(StreamDebridCacheState.CACHED, torrent.debridCacheStatus?.state)
        assertEquals("The.Matrix.2160p.mkv", torrent.debridCacheStatus?.cachedName)
        // The cached torrent's display name gains the "[Premiumize+] " prefix ahead of its "4K"
        // name.
        assertEquals("[Premiumize+] 4K", torrent.name)
        // The same addon installed twice (another configuration): both answers stay under its name.
        val cinema = gathered.single { it.addonName == "Cinema" }.streams
        // One stream from each Cinema install: the 1080p from /cinema and the 720p from /cinema2.
        assertEquals(setOf("https://cdn/matrix.mkv", "https://cdn/matrix-720.mkv"), cinema.map { it.url }.toSet())
        // behaviorHints from the addon JSON survive gathering.
        assertEquals("cinema-1080p", cinema.single { it.name == "1080p" }.behaviorHints?.bingeGroup)
    }

    @Test
    fun noStreamsAndAFailingAddonEndInAnError() = runBlocking {
        // Only the failing addon is installed, so no stream exists anywhere.
        install("down")

        val final = streams.getStreamsFromAllAddons("movie", "tt0133093").last()

        // With nothing gathered, the final result is an Error whose message names the addon that
        // failed.
        assertTrue((final as NetworkResult.Error).message.contains("Down"))
    }
}
