/*
 * Drives LibraryViewModel over the real per-profile library store and repository. The meta and
 * watch-progress sources answer nothing, and every network client is based on a local server's
 * url. Tests write items into libraryPreferences before calling viewModel(), which hands that same
 * instance to the view model, so the items show in uiState. await polls that state while draining
 * the main looper. The screen tests compose LibraryScreen through the compose rule and check
 * double presses, chip label colours, and which poster holds focus after coming back from a
 * title's details.
 */
package com.sysalin.tv.ui.screens.library

import android.content.Context
import android.os.Looper
import androidx.compose.ui.graphics.luminance
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi
import com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.player.EpisodeShufflePlayback
import com.sysalin.tv.core.player.ExternalPlaybackTracker
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.LibrarySyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry
import com.sysalin.tv.core.tracking.TrackingProviderRegistry
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.remote.supabase.SupabaseLibrarySyncRemoteDataSource
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.data.repository.LibraryRepositoryImpl
import com.sysalin.tv.data.repository.SimklIdResolver
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.simkl.SimklApiConfiguration
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Rule
import org.junit.rules.RuleChain
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.theme.SysalinTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class LibraryViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every Retrofit, auth, sync and resolver client built in viewModel() takes this server's url
     * as its base. tearDown closes the server after each test.
     */
    private val server = LoopbackServer { 503 to "" }
    /**
     * Per-profile data stores. posterCardsFollowTheLayoutCardSize writes profile 1's layout keys
     * through this instance directly, and the view model's stores are built on the same instance.
     */
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = ProfileDataStore(context, Moshi.Builder().build())
    /**
     * Every test calls setActiveProfile(1) before touching the library, so all stores built on
     * this manager read and write profile 1.
     */
    private val profileManager = readyProfileManager(context, factory, profiles = profiles)
    /**
     * One shared instance: the tests add and remove items through it, and viewModel() passes this
     * same object to the repository, the sync service and the view model, so a write shows in
     * uiState without rebuilding anything.
     */
    private val libraryPreferences = LibraryPreferences(factory, profileManager)
    private val compose = createComposeRule()

    /**
     * The compose rule sits inside the chain that withComponentActivity builds, so a host activity
     * is registered before the rule launches it.
     */
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    /** No addon answers and nothing has been watched: the library's own rules decide everything. */
    private class NoMeta : MetaRepository {
        // Every lookup, whichever addon or type it names, emits a single Error and completes, so
        // no meta ever arrives from an addon.
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Error("offline"))
        // No cached meta either, so every meta read by the tracker, poster options and view model
        // fails the same way.
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    private class NoProgress : WatchProgressRepository {
        /**
         * A MutableStateFlow holding an empty list: collectors get the empty value at once, and
         * nothing ever changes it.
         */
        override val allProgress: Flow<List<WatchProgress>> = MutableStateFlow(emptyList())
        override fun getAllEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> = flowOf(emptyMap())
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean> = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection(): Boolean = false
        /**
         * Every progress query answers empty, false or null, and every write returns without
         * storing anything, so nothing counts as watched unless a test marks it through
         * WatchedSeriesStateHolder.
         */
        override suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> = emptyMap()
        override suspend fun getShowIdSiblings(): Map<String, Set<String>> = emptyMap()
        /**
         * Returns the given progress unchanged.
         */
        override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress = progress
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }

    /** The view model as its Hilt factory builds it, over the real library store and repository. */
    private fun viewModel(): LibraryViewModel {
        val moshi = Moshi.Builder().build()
        // Retrofit rejects a base url that doesn't end in a slash, hence the appended "/".
        val retrofit = Retrofit.Builder().baseUrl(server.url + "/").build()
        val supabase = createSupabaseClient(server.url, "anon") {
            // Loading and saving the session and auto-refresh are all off, so the auth plugin
            // starts with no session and reads or writes no stored one between tests.
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        // The ServerConfiguration marks the local server as a custom one with email and password
        // sign-in and no TV login.
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profiles, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(retrofit.create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        // This one NoMeta and this one NoProgress are passed to every consumer below, so the
        // repository, tracker, poster options and view model all share the same empty sources.
        val meta = NoMeta()
        val progress = NoProgress()
        // The registry gets no providers. The first test expects LibrarySortOption.localOptions
        // with it.
        val tracking = TrackingLibraryProviderRegistry(emptySet())
        // These stores are built on the test's factory and profileManager, so keys the test writes
        // for profile 1 reach them.
        val layout = LayoutPreferenceDataStore(factory, profileManager)
        val debrid = DebridSettingsDataStore(factory, profileManager)
        val player = PlayerSettingsDataStore(factory, profileManager, context)
        val watchedSeries = WatchedSeriesStateHolder(factory, profileManager)
        val tmdb = TmdbService(retrofit.create(TmdbApi::class.java))
        // The cloud repository gets provider APIs from the same Retrofit instance and the
        // profile's debrid settings. cloudSearchNarrowsTheCloudItemsByName puts items into uiState
        // directly instead of fetching any.
        val cloud = CloudLibraryRepository(context, debrid,
            TorboxCloudLibraryProviderApi(retrofit.create(TorboxApi::class.java)),
            PremiumizeCloudLibraryProviderApi(retrofit.create(PremiumizeApi::class.java)))
        val sessions = CloudLibraryPlaybackSessionStore(context)
        // The repository reads and writes through the shared libraryPreferences, and its sync
        // service wraps a remote source over the same auth manager and postgrest client.
        val library = LibraryRepositoryImpl(
            context, libraryPreferences, TraktSettingsDataStore(factory, profileManager),
            LibrarySyncService(SupabaseLibrarySyncRemoteDataSource(authManager, supabase.postgrest, SyncClientIdentity(context)), libraryPreferences),
            authManager, meta, tracking, profileManager,
        )
        // The playback tracker reuses progress, meta, player settings, the cloud repository and
        // the session store built above.
        val tracker = ExternalPlaybackTracker(
            context, progress, TrackingScrobbleCoordinator(TrackingProviderRegistry(emptySet())), meta,
            EpisodeShufflePlayback(EpisodeShuffleStore(factory, profileManager, layout), EpisodeShuffle(), progress,
                WatchedItemsPreferences(factory, profileManager), profileManager),
            player,
            SkipIntroRepository(retrofit.create(IntroDbApi::class.java), retrofit.create(AniSkipApi::class.java),
                retrofit.create(AnimeSkipApi::class.java), SimklIdResolver(OkHttpClient(), SimklApiConfiguration(server.url, "")),
                AnimeSkipSettingsDataStore(factory, profileManager), tmdb),
            cloud, CloudLibraryPlaybackProgressStore(context), sessions, profileManager,
        )
        // newInstance takes the view model's constructor arguments in their order. The
        // poster-options controller gets the same library, progress, meta and watched-series
        // objects, so its toggles land in the store the view model reads.
        return LibraryViewModel_Factory.newInstance(
            library, cloud, sessions, tracker, player, meta, debrid, layout, libraryPreferences, authManager, tracking,
            progress, watchedSeries, profileManager,
            com.sysalin.tv.ui.components.posteroptions.PosterOptionsController_Factory.newInstance(
                context, library, progress, meta, watchedSeries, tmdb),
            context,
        )
    }

    /**
     * Polls up to 250 rounds. Each round first drains the main looper so posted work runs, then
     * returns the first non-null value. Otherwise it sleeps 20 ms, about 5 s of sleeping in all
     * before failing. Callers turn a condition into null with takeIf, ifEmpty or singleOrNull to
     * wait for it.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        // fail always throws, but Kotlin sees a call that returns normally. The explicit throw
        // ends the function without a T value, so it compiles.
        fail("timed out")
        throw AssertionError()
    }

    /**
     * Builds a bare saved item with only its id, type and name set, paired with the time it is
     * stored at. Tests destructure the pair and pass that time as nowEpochMs, so the numbers fix
     * the added order, with 30 the newest and 10 the oldest.
     */
    private fun saved(id: String, type: String, name: String, addedAt: Long) = SavedLibraryItem(
        id = id, type = type, name = name, poster = null, background = null, logo = null, description = null,
        releaseInfo = null, imdbRating = null, genres = emptyList(), addonBaseUrl = null,
    ) to addedAt

    @After
    fun tearDown() = server.close()

    @Test
    fun listsSavedItemsInTheChosenSortAndType() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        // Added at 20, 10 and 30. Newest first, that gives tt3, tt2, tt1, the order asserted
        // below.
        listOf(saved("tt2", "movie", "Brazil", 20L), saved("tt1", "series", "Andor", 10L), saved("tt3", "movie", "Alien", 30L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        // Marks the series tt1 fully watched for profile 1 before the view model exists. The
        // watched filter below depends on this.
        WatchedSeriesStateHolder(factory, profileManager).setSeriesFullyWatched("tt1", true)
        val viewModel = viewModel()

        // The local library offers no list order and starts with the most recently added.
        val first = await { viewModel.uiState.value.takeIf { it.visibleItems.size == 3 } }
        assertEquals(LibrarySortOption.localOptions, first.availableSortOptions)
        assertEquals(listOf("tt3", "tt2", "tt1"), first.visibleItems.map { it.id })
        // The all tab comes first, then one tab for each type present.
        assertEquals(listOf("all", "movie", "series"), first.typeTabs.map { it.key })

        viewModel.onSortSelected(LibrarySortOption.TITLE_ASC)
        viewModel.onTypeTabSelected(first.typeTabs.single { it.key == "movie" })
        // Read right after the two calls, with no await. Title order within movies puts Alien
        // (tt3) before Brazil (tt2), so both choices are expected in uiState at once.
        assertEquals(listOf("tt3", "tt2"), viewModel.uiState.value.visibleItems.map { it.id })
        // A series counts as watched once all of it is; the filter applies across types.
        viewModel.onTypeTabSelected(first.typeTabs.first())
        viewModel.onWatchedFilterSelected(LibraryWatchedFilter.WATCHED)
        // Awaited rather than read at once. Across all types only tt1, the fully watched series,
        // passes the watched filter.
        assertEquals(listOf("tt1"), await { viewModel.uiState.value.visibleItems.map { it.id }.takeIf { it == listOf("tt1") } })
        // The sort choice is kept for the profile, so the next visit opens on it.
        assertEquals("title_asc", await { runBlocking { libraryPreferences.sortOption.first() }?.takeIf { it == "title_asc" } })
    }

    @Test
    fun theTitleSortPutsAnAccentedTitleAmongItsLetter() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        listOf(saved("tt1", "movie", "Zorro", 10L), saved("tt2", "series", "Élite", 20L), saved("tt3", "movie", "Andor", 30L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        val viewModel = viewModel()
        // Waits until all three saved items are in the state before changing the sort.
        await { viewModel.uiState.value.takeIf { it.visibleItems.size == 3 } }
        viewModel.onSortSelected(LibrarySortOption.TITLE_ASC)
        // "Élite" went after "Zorro": the case-blind order still compared É's code, past every plain letter.
        assertEquals(listOf("Andor", "Élite", "Zorro"), viewModel.uiState.value.visibleItems.map { it.name })
    }

    @Test
    fun anIptvTitleParentalControlHidesIsLeftOutOfTheLibrary() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        // Both ids carry the xtream: prefix. With adult titles hidden by default, only Alien is
        // expected to be listed.
        listOf(saved("xtream:s1:movie:7", "movie", "Noite XXX", 10L), saved("xtream:s1:movie:8", "movie", "Alien", 20L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        val viewModel = viewModel()
        // Hidden (the default) as from the IPTV Favoritos these saved titles are; the switch turned off lists it again.
        assertEquals(listOf("Alien"), await { viewModel.uiState.value.visibleItems.map { it.name }.ifEmpty { null } })
        // ParentalControl is process-wide state. It is set back to hidden in finally so later
        // tests start from that default even if the wait times out.
        ParentalControl.setAdultHidden(false)
        try {
            // Turning the switch off must bring the second title back without rebuilding the view
            // model.
            await { viewModel.uiState.value.visibleItems.takeIf { it.size == 2 } }
        } finally {
            ParentalControl.setAdultHidden(true)
        }
    }

    @Test
    fun posterOptionsToggleLibraryMembership() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        val viewModel = viewModel()
        val preview = MetaPreview(id = "tmdb:603", type = ContentType.MOVIE, name = "The Matrix", poster = null,
            posterShape = com.sysalin.tv.domain.model.PosterShape.POSTER, background = null, logo = null, description = null,
            releaseInfo = "1999", imdbRating = null, genres = emptyList())

        // show opens the options for this preview and addon url. toggleLibrary saves the title
        // with that url, which the assert on addonBaseUrl checks.
        viewModel.posterOptions.show(preview, "https://addon.example")
        viewModel.posterOptions.toggleLibrary()
        // singleOrNull keeps polling until exactly one item is listed.
        val added = await { viewModel.uiState.value.visibleItems.singleOrNull() }
        assertEquals("tmdb:603" to "https://addon.example", added.id to added.addonBaseUrl)

        // The same option again takes it out.
        viewModel.posterOptions.toggleLibrary()
        // The awaited value is the empty list itself, so it is non-null once the item has gone.
        assertEquals(emptyList<Any>(), await { viewModel.uiState.value.visibleItems.takeIf { it.isEmpty() } })
    }

    @Test
    fun posterOptionsPressedTwiceWhileTheFirstSavesLeaveTheLibraryAsItWas() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        val viewModel = viewModel()
        val preview = MetaPreview(id = "tmdb:603", type = ContentType.MOVIE, name = "The Matrix", poster = null,
            posterShape = com.sysalin.tv.domain.model.PosterShape.POSTER, background = null, logo = null, description = null,
            releaseInfo = "1999", imdbRating = null, genres = emptyList())
        viewModel.posterOptions.show(preview, "https://addon.example")

        // The dialog stays open until its toggle is saved, so a second press reaches the toggle meanwhile:
        // added by the first and taken out by the second.
        kotlinx.coroutines.coroutineScope { repeat(2) { launch { viewModel.posterOptions.toggleLibrary() } } }
        // coroutineScope returns only after both launched toggles finish, so the store is read
        // directly once both writes are done.
        assertEquals(emptyList<SavedLibraryItem>(), libraryPreferences.libraryItems.first())
    }

    @Test
    fun posterCardsFollowTheLayoutCardSize() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        // Written into profile 1's layout store before the view model is built. The keys must
        // match the names LayoutPreferenceDataStore reads, or the state keeps its default card
        // size.
        factory.get(1, LayoutPreferenceDataStore.FEATURE).edit {
            it[intPreferencesKey("poster_card_width_dp")] = 150
            it[intPreferencesKey("poster_card_corner_radius_dp")] = 4
        }
        val viewModel = viewModel()
        // Waits for width 150, then checks that the same state carries corner radius 4.
        val state = await { viewModel.uiState.value.takeIf { it.posterCardWidthDp == 150 } }
        assertEquals(4, state.posterCardCornerRadiusDp)
    }

    @Test
    fun cloudSearchNarrowsTheCloudItemsByName() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        val viewModel = viewModel()
        val items = listOf(
            com.sysalin.tv.core.cloud.CloudLibraryItem("torbox", "1", "Batman Begins", emptyList()),
            com.sysalin.tv.core.cloud.CloudLibraryItem("torbox", "2", "Heat", emptyList()),
        )
        // _uiState is set directly to put two cloud items in place without any provider call.
        viewModel._uiState.value = viewModel._uiState.value.copy(cloudItems = items)
        // The padded lower-case query still matches only Batman Begins, so the search trims the
        // query and ignores case. An empty query gives back the full list, equal to the items put
        // in.
        viewModel.onCloudSearchQueryChange(" batman ")
        assertEquals(listOf("Batman Begins"), viewModel.uiState.value.visibleCloudItems.map { it.name })
        viewModel.onCloudSearchQueryChange("")
        assertEquals(items, viewModel.uiState.value.visibleCloudItems)
    }

    /** A poster pressed again while the details come in over the library (it still shows under them and takes the press). */
    @Test
    fun aPosterPressedTwiceOpensItsDetailsOnce() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        libraryPreferences.addItem(saved("tt2", "movie", "Brazil", 20L).first, nowEpochMs = 20L)
        val viewModel = viewModel()
        val opened = mutableListOf<String>()
        showLibrary(viewModel) { opened += it }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Brazil")).fetchSemanticsNodes().isNotEmpty() }
        // The chips come first, then the poster: the last clickable node.
        val brazil = compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }
        // Two clicks on the same node with no wait between them.
        brazil.performClick()
        brazil.performClick()
        // runOnIdle checks after pending UI work has run, so a second navigation from the second
        // click would show up in opened.
        compose.runOnIdle { assertEquals(listOf("tt2"), opened) }
    }

    /** The library screen over [viewModel], with no addons and the servers' model as the app builds it; [onDetail] gets a pressed poster's id. */
    private fun showLibrary(viewModel: LibraryViewModel, onDetail: (String) -> Unit = {}) {
        // A dynamic proxy answers only getInstalledAddons, with an empty list. Any other method
        // throws with its name, so a screen path that reaches more of the addon repository fails
        // the test.
        val noAddons = java.lang.reflect.Proxy.newProxyInstance(AddonRepository::class.java.classLoader, arrayOf(AddonRepository::class.java)) { _, m, _ ->
            if (m.name == "getInstalledAddons") flowOf(emptyList<Addon>()) else error("unused: ${m.name}")
        } as AddonRepository
        // Built on the app's own server persistence and the test's profile store, as the servers
        // model gets them in the app.
        val servers = ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profiles)
        compose.setContent {
            SysalinTheme {
                // Only the first of onNavigateToDetail's three arguments, the id, is handed on.
                LibraryScreen(onNavigateToDetail = { id, _, _ -> onDetail(id) }, viewModel = viewModel,
                    serversViewModel = LibraryServersViewModel(ServerCatalog(context, servers, noAddons), servers))
            }
        }
    }

    /** The colour a chip's label is drawn in: a marked chip's differs from the others'. */
    private fun labelColor(text: String): androidx.compose.ui.graphics.Color {
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        // The text-layout action fills the list with this node's layout. onNode requires a single
        // match, so the text must name exactly one node.
        compose.onNode(hasText(text)).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // single() also requires exactly one layout. The colour is the one in the style the label
        // was laid out with.
        return layouts.single().layoutInput.style.color
    }

    @Test
    fun theSeriesTabLeftWithNoSeriesSavedMarksAllAsTheGridShowsEverything() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        listOf(saved("tt2", "movie", "Brazil", 20L), saved("tt1", "series", "Andor", 10L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        val viewModel = viewModel()
        // Waits for the series tab to exist, then selects it before the screen is shown.
        val tab = await { viewModel.uiState.value.typeTabs.singleOrNull { it.key == "series" } }
        viewModel.onTypeTabSelected(tab)
        // The screen opens on the series tab, so removing the last series below empties that tab
        // while it is chosen.
        showLibrary(viewModel)
        // The only series is taken out of the library (on its details): the grid shows the film again.
        libraryPreferences.removeItem("tt1", "series")
        // Brazil, the only film, showing means the grid has moved off the emptied series tab.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Brazil")).fetchSemanticsNodes().isNotEmpty() }
        // "All" is marked as the chosen sort is; no type chip was marked.
        assertEquals(labelColor("Recently added"), labelColor("All"))
    }

    /** A marked chip's label reads light over the app's dark window (it took the focused chip's dark label, unreadable there). */
    @Test
    fun aMarkedChipsLabelReadsLightOnTheDarkScreen() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        val viewModel = viewModel()
        showLibrary(viewModel)
        // Waits for the sort chip, which is marked by default, before reading its label colour.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Recently added")).fetchSemanticsNodes().isNotEmpty() }
        // A luminance above 0.5 means a light colour, readable over the dark window SysalinTheme
        // draws.
        assertTrue(labelColor("Recently added").luminance() > 0.5f)
    }

    /** The library route as the nav host has it, a poster opening the title's details over it; its nav controller. */
    private fun libraryOverDetails(viewModel: LibraryViewModel): NavHostController {
        val noAddons = java.lang.reflect.Proxy.newProxyInstance(AddonRepository::class.java.classLoader, arrayOf(AddonRepository::class.java)) { _, m, _ ->
            if (m.name == "getInstalledAddons") flowOf(emptyList<Addon>()) else error("unused: ${m.name}")
        } as AddonRepository
        val servers = ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profiles)
        val serversViewModel = LibraryServersViewModel(ServerCatalog(context, servers, noAddons), servers)
        lateinit var nav: NavHostController
        compose.setContent {
            SysalinTheme {
                nav = rememberNavController()
                // A two-route host. A poster press navigates to detail/{id}, a plain text page, so
                // the library leaves composition while it shows.
                NavHost(nav, startDestination = "library") {
                    composable("library") {
                        LibraryScreen(onNavigateToDetail = { id, _, _ -> nav.navigate("detail/$id") },
                            viewModel = viewModel, serversViewModel = serversViewModel)
                    }
                    composable("detail/{id}") { Text("details") }
                }
            }
        }
        // Callers must have saved exactly two items, one named Brazil and one Alien. This waits
        // until both are in the state before looking for nodes.
        compose.waitUntilRunningMain { viewModel.uiState.value.visibleItems.size == 2 }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Brazil")).fetchSemanticsNodes().isNotEmpty() }
        // The chips come first, then the posters, newest first: Brazil's card is the last clickable node.
        val brazil = compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }
        // Focus goes to Brazil's card before the click, so there is a focused poster for the
        // return to restore.
        brazil.performSemanticsAction(SemanticsActions.RequestFocus)
        brazil.performClick()
        // Waits for the navigation itself before checking that the library has left the screen.
        compose.waitUntilRunningMain { nav.currentBackStackEntry?.destination?.route == "detail/{id}" }
        // The library leaves the composition while the details show.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Alien")).fetchSemanticsNodes().isEmpty() }
        return nav
    }

    @Test
    fun backFromATitlesDetailsFocusComesBackToItsPoster() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        listOf(saved("tt2", "movie", "Brazil", 20L), saved("tt3", "movie", "Alien", 30L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        // Alien was added at 30 and Brazil at 20, so Brazil's card is the last poster and the one
        // pressed.
        val nav = libraryOverDetails(viewModel())

        // popBackStack runs on the UI thread, as NavController calls must.
        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("details")).fetchSemanticsNodes().isEmpty() }
        // Brazil's card is again the last clickable node and must hold the focus.
        compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.assertIsFocused()
    }

    /** The title taken out of the library on its details: back on the library a poster still has the focus. */
    @Test
    fun backFromARemovedTitlesDetailsAPosterHasTheFocus() = runBlocking<Unit> {
        profileManager.setActiveProfile(1)
        listOf(saved("tt2", "movie", "Brazil", 20L), saved("tt3", "movie", "Alien", 30L))
            .forEach { (item, at) -> libraryPreferences.addItem(item, nowEpochMs = at) }
        val viewModel = viewModel()
        val nav = libraryOverDetails(viewModel)
        // Brazil is removed while its details show. The wait below makes sure the library's state
        // has dropped to one item before going back.
        libraryPreferences.removeItem("tt2", "movie")
        compose.waitUntilRunningMain { viewModel.uiState.value.visibleItems.size == 1 }

        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("details")).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Alien")).fetchSemanticsNodes().isNotEmpty() }
        // The last clickable node is now Alien's card, the only poster left, and it must hold the
        // focus.
        compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.assertIsFocused()
    }
}
