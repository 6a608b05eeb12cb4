/*
 * Builds the addon, catalog and meta repositories as the app wires them and drives them against
 * one MockWebServer serving three addons by path. Every request path is recorded in requested, so
 * tests can count how often a route was hit. Addons are installed with install before any catalog
 * or meta call, since the repositories find addons through AddonRepositoryImpl. The tests check
 * catalog-page and meta parsing, meta caching, error messages, and how a lookup given a source
 * addon differs from one without.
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
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.nextCatalogSkip
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Catalog pages and metas through the addon repositories as the app wires them (NetworkModule's
 * addon client and AddonApi, the media-server catalog beside the addons) against loopback addons
 * that answer from each request.
 */
@RunWith(AndroidJUnit4::class)
class CatalogAndMetaTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher appends from server threads while tests read the list.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private lateinit var addons: AddonRepositoryImpl
    private lateinit var catalogs: CatalogRepositoryImpl
    private lateinit var metas: MetaRepositoryImpl

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every path is recorded before it is answered, failures and 404s included.
                requested += request.url.encodedPath
                return answer(request.url.encodedPath)
            }
        }
        server.start()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profileDataStore = ProfileDataStore(context, moshi)
        val profiles = readyProfileManager(context, factory, profiles = profileDataStore)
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
        // Unlike the install tests, the base client keeps its own read timeout.
        val base = NetworkModule.provideOkHttpClient(context)
        val moshiForApi = NetworkModule.provideMoshi()
        val api = NetworkModule.provideAddonApi(
            NetworkModule.provideRetrofit(NetworkModule.provideAddonPermissiveOkHttpClient(context, base), moshiForApi)
        )
        addons = AddonRepositoryImpl(
            api, preferences, AddonSyncService(supabase.postgrest, authManager, preferences, profiles, SyncClientIdentity(context)),
            authManager, context
        )
        // The media-server catalog sits beside the addons, as both repositories take one. No test
        // here signs in to a server.
        val serverCatalog = ServerCatalog(context, ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profileDataStore), addons)
        catalogs = CatalogRepositoryImpl(context, api, LayoutPreferenceDataStore(factory, profiles), serverCatalog)
        // Metas get the addon repository so they can find which installed addon claims an id.
        metas = MetaRepositoryImpl(context, api, addons, serverCatalog)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Every manifest offers movie and series under the tt prefix and one movie catalog top with
     * skip and genre extras; only the resources differ.
     */
    private fun manifest(id: String, name: String, resources: String) = MockResponse(
        code = 200,
        body = """{"id":"$id","name":"$name","version":"1.0.0","types":["movie","series"],"idPrefixes":["tt"],
            "resources":$resources,"catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"},{"name":"genre"}]}]}"""
    )

    /**
     * The catalog path carries skip before genre, with the space in Science Fiction as %20, and
     * its second item has no id. The Dark meta is sent with max-age=600, a comma-joined director
     * and an untitled first episode. torrents answers with an infoHash stream, and down fails with
     * 503.
     */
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
        // An HTTP/2 host's failure: a status without a reason phrase.
        "/cinema/meta/movie/tt0000500.json" -> MockResponse.Builder().status("HTTP/1.1 500").build()
        else -> MockResponse(code = 404)
    }

    /**
     * Installs in the order given, and fails the test if any install does not succeed.
     */
    private suspend fun install(vararg names: String) = names.forEach { name ->
        assertTrue(addons.addAddon(server.url("/$name/manifest.json").toString()) is NetworkResult.Success)
    }

    @Test
    fun catalogPageCarriesItsSkipAndExtrasAndDropsItemsWithoutId() = runBlocking {
        install("cinema")
        val base = server.url("/cinema").toString()

        // Asks for skip 100 with a step of 100 and the genre extra, which must end up in the path
        // the server matches.
        val results = catalogs.getCatalog(
            addonBaseUrl = base, addonId = "org.cinema", addonName = "Cinema", catalogId = "top", catalogName = "Top",
            type = "movie", skip = 100, skipStep = 100, extraArgs = mapOf("genre" to "Science Fiction"), supportsSkip = true
        ).toList()

        // The flow emits Loading before its result.
        assertEquals(NetworkResult.Loading, results.first())
        val row = (results.last() as NetworkResult.Success<CatalogRow>).data
        // The item without an id is dropped, leaving two of the three.
        assertEquals(listOf("tt0133093", "tt0234215"), row.items.map { it.id })
        // imdbRating arrives as the string 8.7 and is kept as a float.
        assertEquals(8.7f, row.items.first().imdbRating)
        // Each item is tagged with the addon it came from.
        assertEquals(base, row.items.first().sourceAddonBaseUrl)
        // With skip 100 and step 100 the row reports page 1.
        assertEquals(1, row.currentPage)
        // More is expected even though only two items came back.
        assertTrue(row.hasMore)
        // The next page skips the items served so far, not a whole step past them.
        assertEquals(102, row.nextCatalogSkip())
    }

    @Test
    fun metaComesFromTheAddonThatClaimsTheIdAndIsCached() = runBlocking {
        // torrents is installed first but offers only streams, so the series meta has to come from
        // cinema.
        install("torrents", "cinema")

        val meta = (metas.getMetaFromAllAddons("series", "tt5753856").last() as NetworkResult.Success<Meta>).data

        assertEquals("Dark", meta.name)
        // The comma-joined director becomes two names.
        assertEquals(listOf("Baran bo Odar", "Jantje Friese"), meta.director)
        // The first video has no title and gets one from its episode number; the second keeps
        // Lies.
        assertEquals(listOf("Episode 1", "Lies"), meta.videos.map { it.title })
        // The second lookup is served from the cache without asking the addon again.
        val asked = requested.count { it.contains("/meta/") }
        // The second lookup returns an equal meta, and so does getCachedMeta.
        assertEquals(meta, (metas.getMetaFromAllAddons("series", "tt5753856").last() as NetworkResult.Success<Meta>).data)
        assertEquals(meta, metas.getCachedMeta("series", "tt5753856"))
        // The count of /meta/ requests is unchanged, so neither call reached the addon.
        assertEquals(asked, requested.count { it.contains("/meta/") })
    }

    @Test
    fun aMetaTheAddonFailsWithoutAReasonPhraseSaysItsStatus() = runBlocking {
        install("cinema")

        // The last emission of the flow is the error.
        val failed = metas.getMetaFromAllAddons("movie", "tt0000500").last() as NetworkResult.Error

        // With no reason phrase, the message ends with the addon's name and the bare status. The
        // first argument shows the whole message if the check fails.
        assertTrue(failed.message, failed.message.endsWith("(Cinema: HTTP 500)"))
    }

    @Test
    fun aLookupThatEndsAtOnceLeavesNoSharedLookupBehindForTheNextCaller() = runBlocking {
        install("cinema")
        // The lookup runs where it was started before its caller shares it (a worker thread that wins the race).
        MetaRepositoryImpl::class.java.getDeclaredField("repositoryScope").apply { isAccessible = true }
            .set(metas, CoroutineScope(Dispatchers.Unconfined))
        // Opened from the cinema's own catalog: the catalog's meta is enough, decided before any request.
        val fromCatalog = metas.getMetaFromAllAddons("series", "tt5753856", server.url("/cinema").toString()).last()
        // Given the cinema's own catalog as source, the call ends with an Error of code -9999.
        assertEquals(-9999, (fromCatalog as NetworkResult.Error).code)

        // Opened later without a source addon (a library entry): the addon is asked, not the ended lookup reused.
        val meta = metas.getMetaFromAllAddons("series", "tt5753856").last()
        // Success here shows the second call asked the addon rather than replaying the first
        // call's error.
        assertEquals("Dark", (meta as? NetworkResult.Success<Meta>)?.data?.name)
    }

    @Test
    fun aTitleOpenedFromItsAddonsOwnCatalogGetsThatAddonsMetaAsTheDetailsPageAsksForIt() = runBlocking {
        install("cinema")
        val cinema = server.url("/cinema").toString()
        // The catalog's own addon is enough for it: the details page then asks that addon alone, up to its first answer.
        val fromCatalog = metas.getMetaFromAllAddons("series", "tt5753856", cinema).last()
        // Given the cinema as source, the combined lookup again ends with the -9999 Error.
        assertEquals(-9999, (fromCatalog as NetworkResult.Error).code)

        // getMetaFromAddon emits Loading first; first skips it and takes the addon's answer.
        val answer = metas.getMetaFromAddon(cinema, "series", "tt5753856").first { it !is NetworkResult.Loading }

        // The single addon asked directly returns the Dark meta.
        assertEquals("Dark", (answer as? NetworkResult.Success<Meta>)?.data?.name)
    }
}
