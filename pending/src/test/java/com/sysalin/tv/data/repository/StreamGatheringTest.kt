package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.debrid.DebridStreamPresentation
import com.sysalin.tv.core.debrid.LocalDebridAvailabilityService
import com.sysalin.tv.core.debrid.LocalDebridService
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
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

/**
 * Streams gathered through StreamRepositoryImpl as the app wires it, against loopback addons that
 * answer from each request. Passed (07:05 UTC) with stand-ins for what other parts still owe
 * (ServerStreams, DebridStreamPresentation, PluginManager in src, LocalDebridAvailabilityService's
 * markChecking/annotateCachedAvailability): their construction below follows the stand-ins and
 * is to be matched to the real constructors when they land.
 */
@RunWith(AndroidJUnit4::class)
class StreamGatheringTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private lateinit var addons: AddonRepositoryImpl
    private lateinit var catalogs: CatalogRepositoryImpl
    private lateinit var metas: MetaRepositoryImpl
    private lateinit var streams: StreamRepositoryImpl

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requested += request.url.encodedPath
                return answer(request.url.encodedPath)
            }
        }
        server.start()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profileDataStore = ProfileDataStore(context, moshi)
        val profiles = ProfileManager(profileDataStore, factory, emptySet(), context)
        val preferences = AddonPreferences(factory, profiles)
        val supabase = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") {
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profileDataStore, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url("/")).build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url("/").toString(), ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        val base = NetworkModule.provideOkHttpClient(context)
        val moshiForApi = NetworkModule.provideMoshi()
        val api = NetworkModule.provideAddonApi(
            NetworkModule.provideRetrofit(NetworkModule.provideAddonPermissiveOkHttpClient(context, base), moshiForApi)
        )
        val tmdbApi = NetworkModule.provideTmdbApi(NetworkModule.provideTmdbRetrofit(base, moshiForApi))
        val debridSettings = DebridSettingsDataStore(factory, profiles)
        addons = AddonRepositoryImpl(
            api, preferences, AddonSyncService(supabase.postgrest, authManager, preferences, profiles, SyncClientIdentity(context)),
            authManager, context
        )
        val serverCatalog = ServerCatalog(context, ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profileDataStore), addons)
        catalogs = CatalogRepositoryImpl(context, api, LayoutPreferenceDataStore(factory, profiles), serverCatalog)
        metas = MetaRepositoryImpl(context, api, addons, serverCatalog)
        streams = StreamRepositoryImpl(
            context, api, addons, PluginManager(PluginDataStore(context, moshi, factory, profiles)), profiles, debridSettings,
            TmdbService(tmdbApi), DebridStreamPresentation(),
            LocalDebridAvailabilityService(debridSettings, LocalDebridService(
                NetworkModule.provideTorboxApi(NetworkModule.provideTorboxRetrofit(base, moshiForApi)),
                NetworkModule.providePremiumizeApi(NetworkModule.providePremiumizeRetrofit(base, moshiForApi)))),
            ServerStreams()
        )
    }

    @After
    fun tearDown() = server.close()

    private fun manifest(id: String, name: String, resources: String) = MockResponse(
        code = 200,
        body = """{"id":"$id","name":"$name","version":"1.0.0","types":["movie","series"],"idPrefixes":["tt"],
            "resources":$resources,"catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"},{"name":"genre"}]}]}"""
    )

    private fun answer(path: String): MockResponse = when (path) {
        "/cinema/manifest.json" -> manifest("org.cinema", "Cinema", """["catalog","meta","stream"]""")
        "/torrents/manifest.json" -> manifest("org.torrents", "Torrents", """[{"name":"stream","types":["movie","series"],"idPrefixes":["tt"]}]""")
        "/down/manifest.json" -> manifest("org.down", "Down", """["stream"]""")
        "/cinema/catalog/movie/top/skip=100&genre=Science%20Fiction.json" -> MockResponse(
            code = 200,
            body = """{"metas":[{"id":"tt0133093","type":"movie","name":"The Matrix","poster":"https://img/matrix.jpg","imdbRating":"8.7","genres":["Action"]},
                {"type":"movie","name":"No id"},{"id":"tt0234215","type":"movie","name":"The Matrix Reloaded"}]}"""
        )
        "/cinema/meta/series/tt5753856.json" -> MockResponse(
            code = 200,
            headers = okhttp3.Headers.headersOf("Cache-Control", "max-age=600"),
            body = """{"meta":{"id":"tt5753856","type":"series","name":"Dark","director":"Baran bo Odar, Jantje Friese",
                "videos":[{"id":"tt5753856:1:1","season":1,"episode":1,"released":"2017-12-01"},{"id":"tt5753856:1:2","title":"Lies","season":1,"episode":2}]}}"""
        )
        "/cinema/stream/movie/tt0133093.json" -> MockResponse(
            code = 200,
            body = """{"streams":[{"name":"1080p","url":"https://cdn/matrix.mkv","behaviorHints":{"bingeGroup":"cinema-1080p"}}]}"""
        )
        "/torrents/stream/movie/tt0133093.json" -> MockResponse(
            code = 200,
            body = """{"streams":[{"name":"4K","title":"The.Matrix.2160p","infoHash":"ABCDEF0123456789ABCDEF0123456789ABCDEF01","fileIdx":0}]}"""
        )
        "/down/stream/movie/tt0133093.json" -> MockResponse(code = 503)
        else -> MockResponse(code = 404)
    }

    private suspend fun install(vararg names: String) = names.forEach { name ->
        assertTrue(addons.addAddon(server.url("/$name/manifest.json").toString()) is NetworkResult.Success)
    }

    @Test
    fun streamsAreGatheredFromEveryAddonThatServesTheVideo() = runBlocking {
        install("cinema", "torrents", "down")

        val final = streams.getStreamsFromAllAddons("movie", "tt0133093").last()

        val gathered = (final as NetworkResult.Success).data
        assertEquals(setOf("Cinema", "Torrents"), gathered.map { it.addonName }.toSet())
        val torrent = gathered.single { it.addonName == "Torrents" }.streams.single()
        assertEquals("abcdef0123456789abcdef0123456789abcdef01", torrent.infoHash)
        assertEquals("cinema-1080p", gathered.single { it.addonName == "Cinema" }.streams.single().behaviorHints?.bingeGroup)
    }

    @Test
    fun noStreamsAndAFailingAddonEndInAnError() = runBlocking {
        install("down")

        val final = streams.getStreamsFromAllAddons("movie", "tt0133093").last()

        assertTrue((final as NetworkResult.Error).message.contains("Down"))
    }
}
