/*
 * Tests the folder screen's view model under Robolectric against a local HTTP server. Each test
 * starts a LoopbackServer that answers chosen paths, then builds the view model with
 * folderViewModel. That helper saves collection c1 with folder f1 to real profile-scoped stores
 * and points every addon, TMDB, Trakt and MDBList client at the server. The test then polls
 * uiState with await or waitUntilRunningMain, and in the grid and row tests it also renders
 * FolderDetailScreen through the compose rule and scrolls it. Paging tests record each requested
 * path so they can count the requests made.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import com.sysalin.tv.testutil.NoLibrary
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.rules.RuleChain
import org.junit.Rule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListConfiguration
import com.sysalin.tv.data.mdblist.MdbListHttpClient
import com.sysalin.tv.data.mdblist.MdbListRatingsClient
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.TrailerApi
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController_Factory
import okhttp3.OkHttpClient
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.repository.CatalogRepositoryImpl
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.LoopbackServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager
import com.sysalin.tv.testutil.waitUntilRunningMain

@RunWith(AndroidJUnit4::class)
class FolderDetailViewModelTest {
    /**
     * Not annotated as a rule itself: it runs only inside the chain below, after the host activity
     * has been registered.
     */
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the compose rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)
    /**
     * Every meta lookup emits a single Error and the cache holds nothing, so the folder shows only
     * what its catalogs return. The focus test also delegates to this object and overrides just
     * the call it records.
     */
    private object NoMeta : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Error("offline"))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    /**
     * A profile with nothing watched: reads are empty or false, writes are dropped, and a next-up
     * seed comes back unchanged.
     */
    private object NoProgress : WatchProgressRepository {
        override val allProgress: Flow<List<WatchProgress>> = flowOf(emptyList())
        override fun getAllEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> = flowOf(emptyMap())
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean> = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection(): Boolean = false
        override suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> = emptyMap()
        override suspend fun getShowIdSiblings(): Map<String, Set<String>> = emptyMap()
        override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress = progress
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Polls up to 250 times. Each round first runs the tasks queued on Robolectric's paused main
     * looper, which does not run them by itself, and then sleeps 20 ms, so the sleeping alone
     * takes about 5 s. It returns the first non-null value. The throw after fail is never reached;
     * it only gives the function a non-returning end, because fail is declared to return normally.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw AssertionError()
    }

    /** The folder f1 of collection c1 with [sources], as its factory builds it; the addon "cinema" serves [catalog] from [server]. */
    private fun folderViewModel(
        server: LoopbackServer,
        catalog: CatalogDescriptor,
        sources: List<com.sysalin.tv.domain.model.CollectionSource>,
        meta: MetaRepository = NoMeta,
        viewMode: com.sysalin.tv.domain.model.FolderViewMode = com.sysalin.tv.domain.model.FolderViewMode.TABBED_GRID,
    ): FolderDetailViewModel {
        val moshi = Moshi.Builder().build()
        val profiles = ProfileDataStore(context, moshi)
        val factory = ProfileDataStoreFactory(context)
        // The stores below keep their data per profile through this manager, so the collection
        // saved later belongs to the profile made active first.
        val profileManager = readyProfileManager(context, factory, profiles = profiles)
        // One installed addon, "cinema", whose base URL is the loopback server. A catalog request
        // for movie/top therefore reaches the server as /catalog/movie/top.json. Calls that change
        // addons fail the test if the view model makes them.
        val addons = object : AddonRepository {
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(listOf(Addon(
                id = "cinema", name = "Cinema", version = "1", description = null, logo = null, baseUrl = server.url + "/",
                catalogs = listOf(catalog),
                types = listOf(ContentType.MOVIE), resources = emptyList(),
            )))
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = NetworkResult.Error("none")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = NetworkResult.Error("none")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        val store = CollectionsDataStore(context, factory, profileManager)
        // Blocks until the profile is active and the collection is stored, because the view model
        // looks up c1 and f1 as soon as it is built. setActiveProfile comes first so that the
        // collection is written under profile 1.
        runBlocking {
            profileManager.setActiveProfile(1)
            store.addCollection(Collection(id = "c1", title = "Weekend", viewMode = viewMode, folders = listOf(CollectionFolder(
                id = "f1", title = "Films", sources = sources,
            ))))
        }
        val layout = LayoutPreferenceDataStore(factory, profileManager)
        val serverCatalog = ServerCatalog(context, ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profiles), addons)
        // The TMDB client uses the app's own Moshi and the loopback server, so a discover source
        // asks the server for /discover/movie with its filters in the query.
        val tmdbApi = Retrofit.Builder().baseUrl(server.url + "/")
            .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(NetworkModule.provideMoshi())).build().create(TmdbApi::class.java)
        val tmdb = TmdbService(tmdbApi)
        val tmdbSettings = TmdbSettingsDataStore(factory, profileManager)
        // A client without converters, shared by the MDBList, Trakt and trailer APIs. Each of
        // their requests reaches the loopback server, which answers any path it does not recognise
        // with 404.
        val retrofit = Retrofit.Builder().baseUrl(server.url + "/").build()
        val mdbConfig = MdbListConfiguration(server.url, "")
        val mdbStore = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profiles)
        val mdbHttp = MdbListHttpClient(mdbConfig)
        val mdbList = MDBListRepository(
            MdbListRatingsClient(retrofit.create(MDBListApi::class.java),
                MdbListApiClient(mdbHttp, MdbListAuthRepository(mdbHttp, mdbConfig, mdbStore), mdbStore), mdbStore, moshi),
            MDBListSettingsDataStore(factory, profileManager), tmdb, context)
        val traktApi = retrofit.create(TraktApi::class.java)
        val watchedSeries = WatchedSeriesStateHolder(factory, profileManager)
        // The arguments follow the order of the generated factory's constructor. The
        // SavedStateHandle keys collectionId and folderId choose the folder to show. The catalog
        // repository reads addon catalogs through its own OkHttp client, at the base URL stored on
        // the addon.
        return FolderDetailViewModel_Factory.newInstance(
            context, SavedStateHandle(mapOf("collectionId" to "c1", "folderId" to "f1")), store, addons,
            CatalogRepositoryImpl(context, NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(OkHttpClient(), NetworkModule.provideMoshi())), layout, serverCatalog),
            layout, NoProgress, watchedSeries, tmdb, TmdbMetadataService(tmdbApi), tmdbSettings,
            mdbList, MDBListSettingsDataStore(factory, profileManager), meta,
            TrailerService(retrofit.create(TrailerApi::class.java), tmdbApi, InAppYouTubeExtractor { _, _, _, _ -> false }, tmdbSettings, tmdb,
                TrailerSettingsDataStore(context, factory, profileManager)),
            TmdbCollectionSourceResolver(context, tmdbApi, tmdbSettings),
            TraktPublicListSourceResolver(context, traktApi,
                TraktAuthService(context, traktApi, TraktAuthDataStore(factory, profileManager), AuthSessionNoticeDataStore(context))),
            PosterOptionsController_Factory.newInstance(context, NoLibrary, NoProgress, NoMeta, watchedSeries, tmdb),
        )
    }

    /**
     * The server answers only the addon's catalog. The Trakt source's request gets a 404 from the
     * same server, so that tab has to end without items.
     */
    @Test
    fun showsAFolderOfASavedCollectionWithItsSourceTabs() = LoopbackServer { exchange ->
        if (exchange.requestURI.path == "/catalog/movie/top.json") 200 to """{"metas":[{"id":"tt1","type":"movie","name":"Alien"}]}"""
        else 404 to ""
    }.use { server ->
        val viewModel = folderViewModel(
            server, CatalogDescriptor(ContentType.MOVIE, "top", "Top"),
            listOf(AddonCatalogCollectionSource("cinema", "movie", "top"), TraktCollectionSource(traktListId = 7, title = "Mine")),
        )

        // The collection shows an "All" tab, then one tab per source; the addon tab loads its catalog.
        val state = await { viewModel.uiState.value.takeIf { s -> s.tabs.getOrNull(1)?.catalogRow != null && s.tabs.getOrNull(2)?.isLoading == false } }
        assertEquals("Films", state.folder?.title)
        // Only the first tab is the "All" tab; the addon tab and the Trakt tab follow in the order
        // their sources are saved.
        assertEquals(listOf(true, false, false), state.tabs.map { it.isAllTab })
        assertEquals(listOf("tt1"), state.tabs[1].catalogRow?.items?.map { it.id })
        // The All tab combines the sources' rows, so it may still be empty when the addon tab
        // already has its row; it gets its own wait.
        assertEquals(listOf("tt1"), await { viewModel.uiState.value.tabs[0].catalogRow?.items?.map { it.id } })
        // A source that cannot be loaded says so in its own tab only.
        assertNotNull(state.tabs[2].error)
    }

    /**
     * A full-HD-sized screen, so both rows and their first cards are composed when the card texts
     * are looked up.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1920dp-h1080dp")
    fun twoDiscoverSourcesLeftUnnamedShowAsTwoRows() = LoopbackServer { exchange ->
        // TMDB's discover answers each genre with its own film.
        val genre = Regex("with_genres=(\\d+)").find(exchange.requestURI.query.orEmpty())?.groupValues?.get(1)
        // Each answer names its one film after the genre it was asked for. Genre 28 yields "Filme
        // 28", so each row's card shows which request filled it.
        if (exchange.requestURI.path == "/discover/movie" && genre != null) 200 to """{"page":1,"total_pages":1,"results":[{"id":$genre,"title":"Filme $genre"}]}"""
        else 404 to ""
    }.use { server ->
        // The editor names a discover source "Discover" when no title is typed: an action one and a comedy one.
        fun discover(genre: String) = com.sysalin.tv.domain.model.TmdbCollectionSource(
            com.sysalin.tv.domain.model.TmdbCollectionSourceType.DISCOVER, "Discover",
            filters = com.sysalin.tv.domain.model.TmdbCollectionFilters(withGenres = genre),
        )
        // ROWS view mode lays each source out as a row rather than a tab, so two sources give
        // rows.size == 2.
        val viewModel = folderViewModel(
            server, CatalogDescriptor(ContentType.MOVIE, "top", "Top"), listOf(discover("28"), discover("35")),
            viewMode = com.sysalin.tv.domain.model.FolderViewMode.ROWS,
        )
        // The screen is rendered so that the card texts can be found in the semantics tree once
        // both rows exist.
        compose.setContent { FolderDetailScreen(onNavigateToDetail = { _, _, _ -> }, onBack = {}, viewModel = viewModel) }
        compose.waitUntilRunningMain { viewModel.uiState.value.rows.size == 2 }
        compose.waitForIdle()
        compose.onNodeWithText("Filme 28").assertExists()
        compose.onNodeWithText("Filme 35").assertExists()
        // The test function uses an expression body, and the last assertion returns a node
        // interaction. This Unit makes the expression, and so the test, return Unit as JUnit
        // expects.
        Unit
    }

    @Test
    fun theTabbedGridLoadsTheNextPageAsItsEndScrollsIntoView() {
        // The server thread appends while the test thread reads, so a concurrent list is used.
        val pages = java.util.concurrent.CopyOnWriteArrayList<String>()
        LoopbackServer { exchange ->
            val path = exchange.requestURI.path
            pages += path
            // The first page returns 30 items, equal to pageSize; any skip page returns one. Ids
            // append the path length. "/catalog/movie/top.json" is 23 characters, giving tt023 up
            // to tt2923; the skip page's 31-character path gives tt031. The two pages therefore
            // never share an id.
            val count = if (path.contains("skip=")) 1 else 30
            200 to (0 until count).joinToString(",", "{\"metas\":[", "]}") { "{\"id\":\"tt$it${path.length}\",\"type\":\"movie\",\"name\":\"N$it\"}" }
        }.use { server ->
            val catalog = CatalogDescriptor(ContentType.MOVIE, "top", "Top", extraSupported = listOf("skip"), pageSize = 30)
            val viewModel = folderViewModel(server, catalog, listOf(AddonCatalogCollectionSource("cinema", "movie", "top")))
            compose.setContent { FolderDetailScreen(onNavigateToDetail = { _, _, _ -> }, onBack = {}, viewModel = viewModel) }
            // With a single source the folder has one tab and no All tab, so singleOrNull finds
            // the addon tab.
            compose.waitUntilRunningMain { viewModel.uiState.value.tabs.singleOrNull()?.catalogRow?.items?.size == 30 }
            // Only the first page has been requested before the grid scrolls.
            assertEquals(1, pages.size)
            // The grid is the last scrollable list (the source chips come first).
            compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(29)
            compose.waitForIdle()
            // 31 items: the first page's 30 plus the one item of the skip page.
            await { viewModel.uiState.value.tabs.single().catalogRow?.items?.takeIf { it.size == 31 } }
            // The skip value equals the number of items already loaded, 30.
            assertEquals("/catalog/movie/top/skip=30.json", pages[1])
        }
    }

    @Test
    fun aFailedNextPageIsNotAskedForAgainUntilTheGridMoves() {
        val pages = java.util.concurrent.CopyOnWriteArrayList<String>()
        LoopbackServer { exchange ->
            val path = exchange.requestURI.path
            pages += path
            // Every request for a further page fails with HTTP 500, while the first page loads
            // normally.
            if (path.contains("skip=")) 500 to ""
            else 200 to (0 until 30).joinToString(",", "{\"metas\":[", "]}") { "{\"id\":\"tt$it\",\"type\":\"movie\",\"name\":\"N$it\"}" }
        }.use { server ->
            val catalog = CatalogDescriptor(ContentType.MOVIE, "top", "Top", extraSupported = listOf("skip"), pageSize = 30)
            val viewModel = folderViewModel(server, catalog, listOf(AddonCatalogCollectionSource("cinema", "movie", "top")))
            compose.setContent { FolderDetailScreen(onNavigateToDetail = { _, _, _ -> }, onBack = {}, viewModel = viewModel) }
            compose.waitUntilRunningMain { viewModel.uiState.value.tabs.singleOrNull()?.catalogRow?.items?.size == 30 }
            compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(29)
            compose.waitForIdle()
            // The page fails: the row stops loading and keeps its items; nothing asks for the page again by itself.
            await { viewModel.uiState.value.tabs.single().catalogRow?.takeIf { pages.size == 2 && !it.isLoading } }
            // A further idle pass gives the grid a chance to ask again. The asserts below then
            // find that no third request was made, the row is idle, and it still holds the first
            // page's 30 items.
            compose.waitForIdle()
            await { viewModel.uiState.value.tabs.single().catalogRow?.takeIf { !it.isLoading } }
            assertEquals(false, viewModel.uiState.value.tabs.single().catalogRow?.isLoading)
            assertEquals(2, pages.size)
            assertEquals(30, viewModel.uiState.value.tabs.single().catalogRow?.items?.size)
        }
    }

    @Test
    fun focusingAnItemLoadsItsMetaAheadOfAClick() = LoopbackServer { exchange ->
        if (exchange.requestURI.path == "/catalog/movie/top.json") 200 to """{"metas":[{"id":"tt1","type":"movie","name":"Alien"}]}"""
        else 404 to ""
    }.use { server ->
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Delegates every call to NoMeta except the cross-addon lookup, which first records
        // "type:id" and then fails the same way.
        val meta = object : MetaRepository by NoMeta {
            override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> {
                asked += "$type:$id"
                return flowOf(NetworkResult.Error("offline"))
            }
        }
        val viewModel = folderViewModel(
            server, CatalogDescriptor(ContentType.MOVIE, "top", "Top"), listOf(AddonCatalogCollectionSource("cinema", "movie", "top")), meta,
        )
        // The first item has to be loaded before a focus on it can refer to anything.
        await { viewModel.uiState.value.tabs.singleOrNull()?.catalogRow?.items?.takeIf { it.isNotEmpty() } }

        // Tab 0 is the only tab here, with a single source. Focusing its first item is enough to
        // start the meta request, before any click.
        viewModel.onItemFocused(tabIndex = 0, itemIndex = 0)

        // The request carries the catalog item's type and id, movie and tt1.
        assertEquals("movie:tt1", await { asked.firstOrNull() })
    }
}
