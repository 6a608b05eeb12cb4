/*
 * Runs HomeViewModel against in-memory addon, catalog, watch-progress and meta repositories, with
 * real profile-scoped datastores, and checks its home rows, hero, continue-watching cards,
 * layouts, paging and several Compose screens built on it. Each test builds a model through
 * homeViewModel, then advances Robolectric's main looper until the model's state or presentation
 * meets a condition, and asserts on that result. Some tests then set content on the compose rule
 * and click nodes, recording the routes and detail ids the callbacks receive. Layout tests wait
 * for layoutPreferencesReady before writing a new layout to the shared LayoutPreferenceDataStore.
 * Continue-watching tests can pass a MutableStateFlow that the progress repository reads and
 * edits, so removals and marks show up as new emissions.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.testutil.withComponentActivity
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sysalin.tv.ui.theme.SysalinTheme
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertCountEquals
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.screens.CatalogSeeAllScreen
import com.sysalin.tv.ui.screens.CatalogSeeAllScreenLoadMoreCollector
import com.sysalin.tv.ui.screens.ServerCatalogViewModel
import com.sysalin.tv.ui.screens.search.SearchViewModel
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel
import com.sysalin.tv.data.local.SearchHistoryDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.core.sync.SyncClientIdentity
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.testutil.readyProfileManager

/**
 * The AndroidJUnit4 runner runs these JVM tests under Robolectric, which supplies the application
 * context and the ShadowLooper that drives the main thread here.
 */
@RunWith(AndroidJUnit4::class)
class HomeViewModelTest {
    /**
     * The same application context backs every datastore, the server persistence and the model
     * itself.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The compose rule is not annotated as a rule itself: it only runs inside the chain below.
     */
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    /** Collaborators the catalog path never touches: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        // Two cases, because java.lang.reflect.Proxy can only implement interfaces.
        val type = T::class.java
        if (type.isInterface) {
            // Every call reaches the handler and throws with the method's name, including equals,
            // hashCode and toString, so even logging the object or putting it in a hash set fails
            // the test and shows which member the model reached.
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        // theUnsafe is a private static field, so it is looked up reflectively and made accessible
        // before it can be read.
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        // Reading a static field needs no receiver, hence null.
        val unsafe = unsafeField.get(null)
        // allocateInstance creates the object without running any constructor, so all its fields
        // keep their default values (null, zero, false).
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /** Watch progress as the repository lists it; nothing else of it is used. */
    private fun progressRepository(
        progress: List<WatchProgress>,
        watchedEpisodes: Map<String, Set<Pair<Int, Int>>> = emptyMap(),
        stored: MutableStateFlow<List<WatchProgress>>? = null,
    ): WatchProgressRepository =
        Proxy.newProxyInstance(WatchProgressRepository::class.java.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, m, args ->
            when (m.name) {
                "getAllProgress" -> stored ?: flowOf(progress)
                // As the store removes: the movie's entry, or the one episode named.
                "removeProgress" -> stored!!.update { all -> all.filterNot { it.contentId == args[0] && it.season == args[1] && it.episode == args[2] } }
                // As the store marks: each entry saved at 100%.
                "markAsCompletedBatch" -> stored!!.update { all -> all + (args[0] as List<*>).map { (it as WatchProgress).copy(progressPercent = 100f) } }
                "getAllEpisodeProgress" -> stored!!.map { all ->
                    all.filter { it.contentId == args[0] && it.season != null && it.episode != null }.associateBy { it.season!! to it.episode!! }
                }
                "activeProviderOwnsCompletedHistoryProjection" -> false
                "prepareNextUpSeed" -> args[0]
                "getWatchedShowEpisodes" -> watchedEpisodes
                "getShowIdSiblings" -> emptyMap<String, Set<String>>()
                else -> error("unused: ${m.name}")
            }
        } as WatchProgressRepository

    /**
     * Name and id are the same string, so UI tests can find a card by the id text that the
     * assertions also use, such as "top-2"; the background URL is built from the id too.
     */
    private fun preview(id: String) = MetaPreview(
        id = id, type = ContentType.MOVIE, name = id, poster = null, posterShape = PosterShape.POSTER,
        background = "https://img.test/$id.jpg", logo = null, description = null, releaseInfo = null,
        imdbRating = null, genres = emptyList(),
    )

    /**
     * Each JUnit test runs on a new instance of this class, so each test gets its own factory and
     * manager.
     */
    private val factory = ProfileDataStoreFactory(context)
    /**
     * The model and every datastore built below share this one manager, so they all read the same
     * active profile.
     */
    private val manager = readyProfileManager(context, factory)

    /**
     * metas defaults to a proxy that throws on any call, so tests that pass no meta repository
     * fail loudly if the model reaches for metadata.
     */
    private fun homeViewModel(
        addons: AddonRepository,
        catalogs: CatalogRepository,
        progress: WatchProgressRepository,
        metas: MetaRepository = unused(),
    ): HomeViewModel {
        // Arguments are positional: only the layout, TMDB, MDBList, Trakt and watched-series
        // stores, the profile manager, the server catalog and the passed repositories are real;
        // every other collaborator comes from unused().
        return HomeViewModel(
            context, addons, unused(), catalogs, progress, unused(), metas, unused(), unused(), unused(),
            LayoutPreferenceDataStore(factory, manager), unused(), TmdbSettingsDataStore(factory, manager), MDBListSettingsDataStore(factory, manager), TraktSettingsDataStore(factory, manager), unused(),
            unused(), unused(), unused(), unused(), unused(), WatchedSeriesStateHolder(factory, manager), unused(), manager, unused(), serverCatalog(), unused(),
        )
    }

    /**
     * Runs the main looper until the state satisfies [done]. A plain deadline, not withTimeout: a
     * timeout can't cancel this blocking loop. The deadline also covers the first test's warm-up.
     */
    private fun await(model: HomeViewModel, done: (HomeUiState) -> Boolean): HomeUiState {
        // A single 30-second budget for the whole wait, checked once per pass.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            // Runs every task already queued on the main looper, so coroutines the model started
            // on the main dispatcher can advance.
            ShadowLooper.idleMainLooper()
            val s = model.uiState.value
            // Returns the first state seen that passes, so later emissions are not waited for.
            if (done(s)) return s
            // On timeout the message carries the last state, to show which part of the condition
            // never held.
            check(System.currentTimeMillis() < deadline) { "home state never settled: $s" }
            // The pause gives work on other threads time to post back to the main looper before
            // the next idle pass.
            Thread.sleep(20)
        }
    }

    /**
     * Of the three catalogs, "find" requires the search extra, and the first test expects it never
     * to be requested for home; the base URL is never contacted because catalogs come from the
     * test's repository, but it is what the detail routes asserted below carry.
     */
    private val testAddon = Addon(
        id = "org.test", name = "Test", version = "1.0", description = null, logo = null,
        baseUrl = "http://127.0.0.1:1/test",
        catalogs = listOf(
            CatalogDescriptor(ContentType.MOVIE, "top", "Top"),
            CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true))),
            CatalogDescriptor(ContentType.SERIES, "new", "New"),
        ),
        types = listOf(ContentType.MOVIE, ContentType.SERIES), resources = emptyList(),
    )

    /** Every catalog answers two items, "<catalogId>-1" and "<catalogId>-2"; each request is noted in [requested]. */
    private fun catalogRepository(requested: MutableList<String> = mutableListOf()) = object : CatalogRepository {
        // Only type and catalogId shape the answer; skip, extras and the poster screen are ignored
        // here.
        override fun getCatalog(
            addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
            type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
            customPosterScreen: CustomPosterScreen?,
        ): Flow<NetworkResult<CatalogRow>> {
            // The list is written under its own lock because the model may request catalogs from
            // more than one coroutine, and the tests read it under the same lock.
            synchronized(requested) { requested += "$type/$catalogId" }
            // Turns the request's type string, such as "movie" or "series", back into the row's
            // ContentType.
            val contentType = ContentType.fromString(type)
            // Loading comes first, so the model's handling of an in-flight catalog also runs
            // before the row arrives.
            return flowOf(
                NetworkResult.Loading,
                NetworkResult.Success(
                    CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, contentType, listOf(preview("$catalogId-1"), preview("$catalogId-2")))
                ),
            )
        }
    }

    /** No media server is connected: home lists the installed addons alone. */
    private fun serverCatalog() = ServerCatalog(
        context, ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), ProfileDataStore(context, Moshi.Builder().build())),
        addonRepository(),
    )

    /**
     * Emits the given addons once; called with no arguments it installs none, which leaves home
     * without catalog rows, and the continue-watching tests rely on that. Every other method
     * throws.
     */
    private fun addonRepository(vararg installed: Addon) = object : AddonRepository {
        override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(installed.toList())
        override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
        override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
        override suspend fun removeAddon(url: String) = error("unused")
        override suspend fun setAddonOrder(urls: List<String>) = error("unused")
    }

    /**
     * position equals duration for top-1, so it counts as watched in full.
     */
    @Test
    fun homeRowsComeFromTheInstalledAddonsHomeCatalogsInAddonOrder() {
        // Records "type/catalogId" for each catalog request.
        val requested = mutableListOf<String>()
        val catalogs = catalogRepository(requested)
        val addons = addonRepository(testAddon)
        // top-1 was watched to the end: its poster carries the watched mark.
        val watched = WatchProgress(
            contentId = "top-1", contentType = "movie", name = "top-1", poster = null, backdrop = null, logo = null,
            videoId = "top-1", season = null, episode = null, episodeTitle = null, position = 3_600_000L, duration = 3_600_000L,
            lastWatched = 1L,
        )
        // Only the progress of top-1 is known; top-2 has none.
        val model = homeViewModel(addons, catalogs, progressRepository(listOf(watched)))

        // Waits for the watched marks as well as the rows, because the marks can arrive after the
        // rows have loaded.
        val state = await(model) { it.catalogRows.size >= 2 && !it.isLoading && it.movieWatchedStatus.isNotEmpty() }
        // Keys take the form "type|id".
        assertEquals(true, state.movieWatchedStatus["movie|top-1"])
        // top-2 has an explicit false rather than no entry, so every item of the loaded rows gets
        // a mark.
        assertEquals(false, state.movieWatchedStatus["movie|top-2"])
        // Row order follows the addon's catalog order, with "find" left out.
        assertEquals(listOf("top", "new"), state.catalogRows.map { it.catalogId })
        // Compared as a set, so the order of the requests does not matter; "find" is never
        // requested, since its search extra is required.
        assertEquals(setOf("movie/top", "series/new"), synchronized(requested) { requested.toSet() })
        assertEquals(true, state.hasContent)
        // The cast would throw on any row other than a catalog row, so this also checks that the
        // fully watched movie adds no continue-watching row.
        assertEquals(listOf("top", "new"), state.homeRows.map { (it as HomeRow.Catalog).row.catalogId })
    }

    @Test
    fun twoRowsListingTheSameSixTitlesFillTheHeroWithAllSix() {
        // The hero's seven places: four from the first row, three from the second, each title once.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = flowOf(NetworkResult.Success(CatalogRow(
                addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.fromString(type), (1..6).map { preview("tt$it") },
            )))
        }
        // No watch progress, so only the two catalog rows feed the hero.
        val model = homeViewModel(addonRepository(testAddon), catalogs, progressRepository(emptyList()))
        // Waits for exactly the two rows so that the hero has been built from both.
        val state = await(model) { it.catalogRows.size == 2 && !it.isLoading && it.heroItems.isNotEmpty() }
        // Compared as sets: every one of the six titles has to appear, in whatever order.
        assertEquals((1..6).map { "tt$it" }.toSet(), state.heroItems.map { it.id }.toSet())
    }

    @Test
    fun theModernPresentationShowsContinueWatchingThenTheHomeCatalogRows() {
        // 1_800_000 of 3_600_000 ms is 50%, so the movie stands on the continue-watching row.
        val halfway = WatchProgress(
            contentId = "tt9", contentType = "movie", name = "Halfway", poster = null, backdrop = null, logo = null,
            videoId = "tt9", season = null, episode = null, episodeTitle = null, position = 1_800_000L, duration = 3_600_000L,
            lastWatched = 2L,
        )
        // The default catalog repository answers "top-1" and "top-2" for the top catalog.
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(), progressRepository(listOf(halfway)))

        // Catalog row keys take the form "addonId_type_catalogId", after the continue_watching
        // row.
        val expected = listOf("continue_watching", "org.test_movie_top", "org.test_series_new")
        val deadline = System.currentTimeMillis() + 30_000
        // Polls the modern presentation, not uiState, because the presentation is built separately
        // from the state.
        while (model.modernHomePresentation.value.rows.list.map { it.key } != expected) {
            // The presentation waits for the rows to settle (a debounce on the main clock).
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            check(System.currentTimeMillis() < deadline) { "modern rows never came: ${model.modernHomePresentation.value}" }
            Thread.sleep(20)
        }
        // Index 1 is the top catalog, the first row after continue watching.
        val top = model.modernHomePresentation.value.rows.list[1]
        // Items keep the catalog's order, and each carries its catalog item id in a Catalog
        // payload.
        assertEquals(listOf("top-1", "top-2"), top.items.list.map { (it.payload as ModernPayload.Catalog).itemId })
    }

    @Test
    fun continueWatchingRowShowsTheTimeLeftOfTitlesInProgressOnly() {
        // One hour in milliseconds, the duration of both titles.
        val hour = 3_600_000L
        // lastWatched equals position, so "Finished" (59 minutes in) is more recent than "Halfway"
        // (30 minutes in).
        fun progress(id: String, name: String, position: Long) = WatchProgress(
            contentId = id, contentType = "movie", name = name, poster = null, backdrop = null, logo = null,
            videoId = id, season = null, episode = null, episodeTitle = null, position = position, duration = hour,
            lastWatched = position,
        )
        // Records "type/id" for each detail the screen opens.
        val opened = mutableListOf<String>()
        // With no addons installed the catalog repository is never asked for anything, so a
        // throwing proxy serves.
        val model = homeViewModel(
            addonRepository(), unused(),
            progressRepository(listOf(progress("tt1", "Halfway", hour / 2), progress("tt2", "Finished", hour - 60_000))),
        )
        // Waits before composing, so the first frame already shows the cards.
        await(model) { it.continueWatchingItems.isNotEmpty() && !it.isLoading }

        compose.setContent {
            SysalinTheme { HomeScreen(onOpenDetail = { id, type -> opened += "$type/$id" }, onNavigate = {}, viewModel = model) }
        }
        // 60 minutes less the 30 watched gives "30m left".
        compose.onNodeWithText("30m left").assertExists()
        compose.onNodeWithText("Halfway").assertExists()
        // At 59 of 60 minutes "Finished" is left off the row despite being the more recent entry.
        compose.onNodeWithText("Finished").assertDoesNotExist()
        compose.onNodeWithText("Halfway").performClick()
        // One click opens the movie's details once, as "movie/tt1".
        compose.runOnIdle { assertEquals(listOf("movie/tt1"), opened) }
    }

    @Test
    fun aTitleRemovedFromContinueWatchingComesBackWhenWatchedAgain() {
        fun progress(position: Long, lastWatched: Long) = WatchProgress(
            contentId = "tt21", contentType = "movie", name = "Again", poster = null, backdrop = null, logo = null,
            videoId = "tt21", season = null, episode = null, episodeTitle = null, position = position, duration = 3_600_000L,
            lastWatched = lastWatched,
        )
        // One entry at 50%, last watched at 1_000.
        val stored = MutableStateFlow(listOf(progress(1_800_000L, lastWatched = 1_000L)))
        // The progress repository reads from and edits this flow, so removals and new plays reach
        // the model as emissions.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(emptyList(), stored = stored))
        // single() also checks that exactly one card is shown.
        val card = await(model) { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single()

        // The repository's removeProgress drops the entry whose id, season and episode match; for
        // a movie both of the last two are null.
        model.removeContinueWatching(card)
        // Waits for both the row and the store to empty, so the next write is not raced by the
        // removal.
        await(model) { it.continueWatchingItems.isEmpty() && stored.value.isEmpty() }
        // Played again later in the same session: the row shows it again.
        stored.value = listOf(progress(600_000L, lastWatched = 2_000L))
        val back = await(model) { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single()
        // The position of 600_000 shows the card comes from the new entry and not from the removed
        // one.
        assertEquals(600_000L, (back as ContinueWatchingItem.InProgress).progress.position)
    }

    @Test
    fun aSeriesRemovedFromContinueWatchingLeavesNoEarlierEpisodeToBringItBack() {
        // Episode 3 was left halfway, then episode 5: the row's card is episode 5.
        val stored = MutableStateFlow(listOf(episode("tt30", 5, 600_000L, 2L), episode("tt30", 3, 900_000L, 1L)))
        // seriesMetas gives each show two episodes, which the model can use when it looks for a
        // next episode.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(emptyList(), stored = stored), seriesMetas)
        val card = await(model) { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single()
        // The most recently watched episode stands for the series.
        assertEquals(5, (card as ContinueWatchingItem.InProgress).progress.episode)

        // Removing the card has to clear episode 5 and the older episode 3 entry.
        model.removeContinueWatching(card)
        await(model) { it.continueWatchingItems.isEmpty() }
        // A bounded poll rather than check(), so that on timeout the assertion below reports what
        // is still stored.
        val deadline = System.currentTimeMillis() + 5_000
        while (stored.value.isNotEmpty() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // Episode 3's entry would be the series' card again on the next start.
        assertEquals(emptyList<WatchProgress>(), stored.value)
    }

    @Test
    fun aSeriesRemovedFromContinueWatchingDoesNotComeBackAsTheEpisodeAfterOneWatchedBefore() {
        // tt40: episode 1 watched to the end, episode 2 left halfway; tt41: episode 1 watched, episode 2 next.
        val stored = MutableStateFlow(listOf(episode("tt40", 2, 600_000L, 3L), episode("tt40", 1, 2_400_000L, 2L), episode("tt41", 1, 2_400_000L, 1L)))
        val model = homeViewModel(addonRepository(), unused(), progressRepository(emptyList(), stored = stored), seriesMetas)
        // Two cards: tt40's episode 2 in progress, and tt41's episode 2 as a next-up card.
        val card = await(model) { it.continueWatchingItems.size == 2 }.continueWatchingItems
            .filterIsInstance<ContinueWatchingItem.InProgress>().single()
        // The in-progress card is tt40's.
        assertEquals("tt40", card.progress.contentId)

        // Only tt40 is removed; tt41's card stays.
        model.removeContinueWatching(card)
        val deadline = System.currentTimeMillis() + 5_000
        // Waits until tt40's episode 2 entry has left the store before building a second model
        // from it.
        while (stored.value.any { it.contentId == "tt40" && it.episode == 2 } && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // The next start: tt41's next episode is on the row, nothing of tt40.
        val next = homeViewModel(addonRepository(), unused(), progressRepository(emptyList(), stored = stored), seriesMetas)
        // A second model reads the same store, as a fresh start would.
        val row = await(next) { s -> s.continueWatchingItems.any { it is ContinueWatchingItem.NextUp && it.info.contentId == "tt41" } }.continueWatchingItems
        // The cast throws on any card that is not next-up, so this also checks that tt40 left no
        // card, not even episode 2 after its finished episode 1.
        assertEquals(listOf("tt41"), row.map { (it as ContinueWatchingItem.NextUp).info.contentId })
    }

    @Test
    fun switchingTheHomeLayoutForgetsTheSavedFocusPosition() {
        // No addons: this test only concerns the layout and the focus state.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(emptyList()))
        // Waits for the stored layout to load, so the layout read below is the stored one and not
        // a default.
        await(model) { it.layoutPreferencesReady }
        // A saved position with every field set away from the defaults.
        model.saveFocusState(HomeScreenFocusState(verticalScrollIndex = 4, focusedRowKey = "row", focusedItemIndex = 2, hasSavedFocus = true))
        // Picks whichever layout differs from the current one, so the write below is always a
        // change.
        val other = if (model.uiState.value.homeLayout == HomeLayout.GRID) HomeLayout.CLASSIC else HomeLayout.GRID
        // Writes straight to the datastore; the model learns of it only through its own collection
        // of the store.
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(other) }

        await(model) { it.homeLayout == other }
        // The switch resets the focus state to its defaults.
        assertEquals(HomeScreenFocusState(), model.focusState.value)
        // The screen's save of the position it is leaving is dropped once, then saving works again.
        model.saveFocusState(HomeScreenFocusState(focusedItemIndex = 1, hasSavedFocus = true))
        // The first save after the switch is dropped.
        assertEquals(HomeScreenFocusState(), model.focusState.value)
        model.saveFocusState(HomeScreenFocusState(focusedItemIndex = 1, hasSavedFocus = true))
        // The next save is kept, so only one save is dropped.
        assertEquals(1, model.focusState.value.focusedItemIndex)
    }

    /**
     * A 1920x1080 dp screen gives the grid and the hero a TV-sized surface.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun gridLayoutShowsEachCatalogAsItsTitleItemsAndSeeAllCard() {
        // The default catalogs give each home catalog two titles.
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(), progressRepository(emptyList()))
        await(model) { it.layoutPreferencesReady }
        // Sets the layout only after the preferences are ready.
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(HomeLayout.GRID) }
        // Two See all items, one per home catalog, mean the grid is complete.
        val state = await(model) { s -> s.homeLayout == HomeLayout.GRID && s.gridItems.count { it is GridItem.SeeAll } == 2 }
        // The grid opens with a hero item holding the state's hero items.
        assertEquals(GridItem.Hero(state.heroItems), state.gridItems.first())

        // The focused hero asks for trailers; this test has none to give.
        model.trailerPreviewNegativeCache += state.heroItems.map { it.id }
        // Records every route the screen navigates to.
        val routes = mutableListOf<String>()
        compose.setContent {
            SysalinTheme { HomeScreen(onOpenDetail = { _, _ -> }, onNavigate = { routes += it }, viewModel = model) }
        }
        // Section titles join the catalog name and its type label.
        compose.onNodeWithText("Top - Movie").assertExists()
        compose.onNodeWithText("New - Series").assertExists()
        // The first See all belongs to the top catalog.
        compose.onAllNodesWithText("See all")[0].performClick()
        // The route carries catalogId, addonId and type, in that order.
        compose.runOnIdle { assertEquals(listOf(Screen.CatalogSeeAll.createRoute("top", "org.test", "movie")), routes) }
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun aGridCatalogListingATitleTwiceShowsWithoutCrashing() {
        // The addon's page lists top-1 twice (as a page built from two shifting upstream pages does).
        val catalogs = object : CatalogRepository {
            // The third item repeats the first's id.
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = flowOf(NetworkResult.Success(CatalogRow(
                addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.fromString(type),
                listOf(preview("$catalogId-1"), preview("$catalogId-2"), preview("$catalogId-1")),
            )))
        }
        // Same setup as the grid test above, with the repeating catalogs.
        val model = homeViewModel(addonRepository(testAddon), catalogs, progressRepository(emptyList()))
        await(model) { it.layoutPreferencesReady }
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(HomeLayout.GRID) }
        // Two section dividers, one per catalog, mean both sections were built despite the repeat.
        val state = await(model) { s -> s.homeLayout == HomeLayout.GRID && s.gridItems.count { it is GridItem.SectionDivider } == 2 }
        // Every hero id is entered into the model's negative trailer cache before composing.
        model.trailerPreviewNegativeCache += state.heroItems.map { it.id }
        // The test passes when composing the grid with the repeated item does not throw and both
        // section titles are found.
        compose.setContent {
            SysalinTheme { HomeScreen(onOpenDetail = { _, _ -> }, onNavigate = {}, viewModel = model) }
        }
        compose.onNodeWithText("Top - Movie").assertExists()
        compose.onNodeWithText("New - Series").assertExists()
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun aClassicRowItemOpensItsDetailsWithTheRowsAddon() {
        // The default catalogs put "top-2" on the top row.
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(), progressRepository(emptyList()))
        await(model) { it.layoutPreferencesReady }
        // The classic layout puts the hero above the catalog rows.
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(HomeLayout.CLASSIC) }
        // Waits for both catalog rows in the classic layout before composing.
        val state = await(model) { s -> s.homeLayout == HomeLayout.CLASSIC && s.homeRows.count { it is HomeRow.Catalog } == 2 }
        // Hero ids go into the negative trailer cache as in the grid tests.
        model.trailerPreviewNegativeCache += state.heroItems.map { it.id }
        val routes = mutableListOf<String>()
        // Navigation is the only callback recorded; details open as a route here.
        compose.setContent {
            SysalinTheme { HomeScreen(onOpenDetail = { _, _ -> }, onNavigate = { routes += it }, viewModel = model) }
        }
        // The label sits under its card, both children of the row: the last such card is the row's (the hero comes first).
        // Pressed again while the details come in over the home (it still shows and takes the press), it opens them once.
        compose.onAllNodes(hasClickAction() and hasParent(hasAnyChild(hasText("top-2")))).onLast().performClick().performClick()
        // One route for two clicks, and it carries the row addon's base URL.
        compose.runOnIdle {
            assertEquals(listOf(Screen.Detail.createRoute("top-2", "movie", "http://127.0.0.1:1/test")), routes)
        }
    }

    @Test
    fun theNextHomePageStartsOneStepOfTheCatalogsSkipOptionsOn() {
        // Records the skip of each catalog request, in order.
        val skips = mutableListOf<Int>()
        // The only catalog offers skip options 0, 20 and 40.
        val paged = testAddon.copy(
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "top", "Top", extra = listOf(CatalogExtra("skip", options = listOf("0", "20", "40"))))),
        )
        // Each answer holds one item, named after its skip.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                // Recorded under the list's lock, as the test reads it the same way.
                synchronized(skips) { skips += skip }
                // supportsSkip and skipStep are passed back on the row, so the model can work out
                // the next page from the row.
                return flowOf(NetworkResult.Success(CatalogRow(
                    addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(preview("p$skip")),
                    supportsSkip = supportsSkip, skipStep = skipStep,
                )))
            }
        }
        // The paged addon has one catalog, so the first row is the top catalog.
        val model = homeViewModel(addonRepository(paged), catalogs, progressRepository(emptyList()))
        // Asks for more on the loaded row once the first page has settled.
        model.loadMoreCatalogItems(await(model) { it.catalogRows.isNotEmpty() && !it.isLoading }.catalogRows.first())
        val deadline = System.currentTimeMillis() + 30_000
        // Waits for the second request, the one loadMoreCatalogItems started.
        while (synchronized(skips) { skips.size } < 2) {
            ShadowLooper.idleMainLooper()
            check(System.currentTimeMillis() < deadline) { "next page never asked for" }
            Thread.sleep(20)
        }
        // The first page asked for skip 0; the next took one step of the options, 20, not 40.
        assertEquals(listOf(0, 20), synchronized(skips) { skips.toList() })
    }

    @Test
    fun seeAllAsksHomeForTheNextPageOnlyWithinTenItemsOfTheEnd() {
        // Records "type/catalogId" per request, as in the first test.
        val requested = mutableListOf<String>()
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(requested), progressRepository(emptyList()))
        // The home row of the top catalog, the one the collector pages.
        val row = await(model) { s -> s.homeRows.count { it is HomeRow.Catalog } == 2 }.homeRows.filterIsInstance<HomeRow.Catalog>()
            .map { it.row }.first { it.catalogId == "top" }
        // The collector is handed this row and the model, which it asks for more pages.
        val collector = CatalogSeeAllScreenLoadMoreCollector(row, null, false, unused(), model)

        // The pair (19, 30) is eleven short of the end, one beyond the ten-item window.
        runBlocking { collector.emit(19 to 30) }
        // Runs anything the emission queued, so a request it started would already be counted.
        ShadowLooper.idleMainLooper()
        // One request: the home load only, none from the emission.
        assertEquals(1, synchronized(requested) { requested.count { it == "movie/top" } })
        // The pair (20, 30) is exactly ten short of the end, inside the window.
        runBlocking { collector.emit(20 to 30) }
        val deadline = System.currentTimeMillis() + 30_000
        // Waits for the second request of the top catalog.
        while (synchronized(requested) { requested.count { it == "movie/top" } } < 2) {
            ShadowLooper.idleMainLooper()
            check(System.currentTimeMillis() < deadline) { "next page never asked for" }
            Thread.sleep(20)
        }
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun seeAllShowsTheWholeHomeCatalogAndOpensAnItemWithItsAddon() {
        // The default catalogs give the top catalog "top-1" and "top-2".
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(), progressRepository(emptyList()))
        await(model) { it.layoutPreferencesReady }
        // The classic layout is set before the see-all screen is built on the model.
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(HomeLayout.CLASSIC) }
        // Waits for both catalog rows before building the screen.
        await(model) { s -> s.homeLayout == HomeLayout.CLASSIC && s.homeRows.count { it is HomeRow.Catalog } == 2 }
        // The search model gets no addons and real layout, search-history and watched-series
        // stores.
        val search = SearchViewModel(
            addonRepository(), unused(), unused(), unused(), LayoutPreferenceDataStore(factory, manager),
            SearchHistoryDataStore(factory, manager), progressRepository(emptyList()), WatchedSeriesStateHolder(factory, manager), unused(), unused(), context,
        )
        // A separate server catalog, with no media server connected.
        val servers = serverCatalog()
        // The saved state holds the same catalogId, addonId and type the screen is given.
        val server = ServerCatalogViewModel(SavedStateHandle(mapOf("catalogId" to "top", "addonId" to "org.test", "type" to "movie")), servers)

        // Records "type/id@addonBaseUrl" for each item opened.
        val opened = mutableListOf<String>()
        compose.setContent {
            SysalinTheme {
                // Screen arguments: catalogId, addonId and type, then the view models it draws
                // from.
                CatalogSeeAllScreen(
                    "top", "org.test", "movie", search, server, model, PosterOptionsViewModel(model.posterOptions),
                    onNavigateToDetail = { id, type, addonBaseUrl -> opened += "$type/$id@$addonBaseUrl" }, onBackPress = {},
                )
            }
        }
        // The labels sit under the cards: the cards are the grid's clickable nodes, in catalog order.
        compose.onNodeWithText("top-2").assertExists()
        // Pressed again while the details come in over the grid (it still shows and takes the press), it opens them once.
        compose.onAllNodes(hasClickAction()).assertCountEquals(2)[1].performClick().performClick()
        // One entry for two clicks, and it carries the catalog addon's base URL.
        compose.runOnIdle { assertEquals(listOf("movie/top-2@http://127.0.0.1:1/test"), opened) }
    }

    /** Series meta of two episodes aired in January 2020, as every addon answers it. */
    private fun seriesMeta(id: String) = Meta(
        id = id, type = ContentType.SERIES, name = "Show $id", poster = null, posterShape = PosterShape.POSTER,
        background = null, logo = null, description = null, releaseInfo = "2020", imdbRating = null,
        genres = listOf("Drama"), runtime = null, director = emptyList(), country = null, language = "en", links = emptyList(),
        videos = (1..2).map { e ->
            Video(id = "$id:1:$e", title = "Ep $e", released = "2020-01-0$e", thumbnail = "https://img.test/$id-s1e$e.jpg", season = 1, episode = e, overview = "Overview $e")
        },
    )

    /**
     * Answers only getMetaFromAllAddons, using its second argument as the series id; Loading comes
     * before the meta, and every other method throws.
     */
    private val seriesMetas = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, args ->
        if (m.name == "getMetaFromAllAddons") flowOf(NetworkResult.Loading, NetworkResult.Success(seriesMeta(args[1] as String))) else error("unused: ${m.name}")
    } as MetaRepository

    /**
     * Every episode is in season 1 with the video id "id:1:episode" and lasts 2_400_000 ms, so a
     * position of 2_400_000 counts as fully watched.
     */
    private fun episode(id: String, e: Int, position: Long, lastWatched: Long) = WatchProgress(
        contentId = id, contentType = "series", name = "Show $id", poster = null, backdrop = null, logo = null,
        videoId = "$id:1:$e", season = 1, episode = e, episodeTitle = null, position = position, duration = 2_400_000L,
        lastWatched = lastWatched,
    )

    @Test
    fun continueWatchingRowAddsTheNextEpisodeAndEpisodeStillsFromTheAddonsMeta() {
        // tt9: episode 2 half watched; tt8: episode 1 watched to the end, so episode 2 is next.
        val progress = listOf(episode("tt9", 2, 600_000L, 5L), episode("tt8", 1, 2_400_000L, 4L))
        // No addons: the row depends on watch progress and the meta repository alone.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(progress), seriesMetas)

        // Waits for the episode thumbnail as well, since it only arrives once the meta has loaded
        // after the cards.
        val state = await(model) { s ->
            s.continueWatchingItems.size == 2 && s.continueWatchingItems.all { it !is ContinueWatchingItem.InProgress || it.episodeThumbnail != null }
        }
        // Index 0 is tt9, the more recent entry.
        val resumed = state.continueWatchingItems[0] as ContinueWatchingItem.InProgress
        // The still, description and genres all come from the meta of season 1, episode 2.
        assertEquals("https://img.test/tt9-s1e2.jpg", resumed.episodeThumbnail)
        assertEquals("Overview 2", resumed.episodeDescription)
        assertEquals(listOf("Drama"), resumed.genres)
        // tt8's next card is episode 2, the one after its finished episode 1.
        val next = (state.continueWatchingItems[1] as ContinueWatchingItem.NextUp).info
        // The next-up card takes its video id and still from that episode in the meta.
        assertEquals("tt8:1:2" to "https://img.test/tt8-s1e2.jpg", next.videoId to next.thumbnail)
    }

    @Test
    fun aNextUpCardMarkedWatchedMarksItsEpisodeAndLeavesTheRow() {
        // tt42: episode 1 watched to the end, so episode 2, the show's last, is next.
        val stored = MutableStateFlow(listOf(episode("tt42", 1, 2_400_000L, 1L)))
        // The store takes writes, so the mark can land in it.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(emptyList(), stored = stored), seriesMetas)
        // One card, the next-up card.
        val card = await(model) { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single()
        // The next-up card is episode 2, the one after the finished episode 1.
        assertEquals(2, (card as ContinueWatchingItem.NextUp).info.episode)

        // The repository's markAsCompletedBatch appends the given entries at 100%.
        model.markContinueWatchingWatched(card)
        // Episode 2 is watched and nothing follows it: the row empties.
        await(model) { it.continueWatchingItems.isEmpty() }
        // singleOrNull fails the check if episode 2 was stored twice.
        assertEquals(true, stored.value.singleOrNull { it.episode == 2 }?.isCompleted())
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun anEpisodeNotAiredYetOnTheModernHomeOpensItsShowsDetails() {
        // tt5: episode 1 watched to the end; episode 2 airs in 2099, so its card stands on the upcoming row.
        val metas = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, args ->
            if (m.name != "getMetaFromAllAddons") error("unused: ${m.name}")
            // The meta is built for the requested id.
            val meta = seriesMeta(args[1] as String)
            // Episode 2's release moves far ahead, so it has not aired yet.
            flowOf(NetworkResult.Success(meta.copy(videos = meta.videos.map { if (it.episode == 2) it.copy(released = "2099-01-02") else it })))
        } as MetaRepository
        // Only episode 1 is known, watched to the end.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(listOf(episode("tt5", 1, 2_400_000L, 1L))), metas)
        // The modern layout is set only once the stored preferences have loaded.
        await(model) { it.layoutPreferencesReady }
        // The upcoming card is tested on the modern layout.
        runBlocking { model.layoutPreferenceDataStore.setHomeLayout(HomeLayout.MODERN) }
        // Waits for the upcoming items in the state before polling the presentation.
        await(model) { it.homeLayout == HomeLayout.MODERN && it.upcomingItems.isNotEmpty() && !it.isLoading }
        val deadline = System.currentTimeMillis() + 30_000
        // The upcoming row reaches the presentation only after its debounce.
        while (model.modernHomePresentation.value.rows.list.none { it.key == MODERN_UPCOMING_ROW_KEY }) {
            // The presentation waits for the rows to settle (a debounce on the main clock).
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            // On timeout the message shows the presentation as it stood.
            check(System.currentTimeMillis() < deadline) { "the upcoming row never came: ${model.modernHomePresentation.value}" }
            Thread.sleep(20)
        }
        // Detail openings and routes go into the same list, so any route taken would show as an
        // extra entry.
        val opened = mutableListOf<String>()
        // Details open through onOpenDetail as "type/id".
        compose.setContent {
            SysalinTheme { HomeScreen(onOpenDetail = { id, type -> opened += "$type/$id" }, onNavigate = { opened += it }, viewModel = model) }
        }
        // Nothing of it plays yet: its card opens the show's page, as the upcoming row of the other layouts does.
        compose.onNode(hasClickAction() and hasText("Show tt5")).performClick()
        // One entry: the show's details, and no navigation route.
        compose.runOnIdle { assertEquals(listOf("series/tt5"), opened) }
    }

    @Test
    fun aShowWithEveryAiredEpisodeWatchedIsMarkedFullyWatched() {
        // Episode 2 of tt7 is the only progress, at its full duration.
        val progress = listOf(episode("tt7", 2, 2_400_000L, 3L))
        // The watched-episodes answer covers both aired episodes of the meta.
        val watched = mapOf("tt7" to setOf(1 to 1, 1 to 2))
        // The watched map is passed on, so getWatchedShowEpisodes answers it.
        val model = homeViewModel(addonRepository(), unused(), progressRepository(progress, watched), seriesMetas)

        val deadline = System.currentTimeMillis() + 30_000
        // Polls the fully-watched ids, which the model keeps apart from its uiState.
        while ("tt7" !in model.fullyWatchedSeriesIds.fullyWatchedSeriesIds.value) {
            ShadowLooper.idleMainLooper()
            check(System.currentTimeMillis() < deadline) { "tt7 never marked fully watched" }
            Thread.sleep(20)
        }
        // No later episode: the row has no Next Up card for it.
        assertEquals(emptyList<ContinueWatchingItem>(), model.uiState.value.continueWatchingItems)
    }

    @Test
    fun aFocusedItemTakesTheExternalAddonsMetaWhenThatIsPreferred() {
        // Written before the model is built, so the model reads the preference when it starts.
        runBlocking {
            // The feature store of the active profile, the one LayoutPreferenceDataStore uses.
            factory.get(manager.activeProfileId.value, LayoutPreferenceDataStore.FEATURE)
                .edit { it[booleanPreferencesKey("prefer_external_meta_addon_detail")] = true }
        }
        // Description and rating differ from the catalog preview, which has neither, so a merge is
        // easy to see.
        val richer = Meta(
            id = "top-1", type = ContentType.MOVIE, name = "Top One", poster = null, posterShape = PosterShape.POSTER,
            background = null, logo = null, description = "From the meta addon", releaseInfo = "1999", imdbRating = 7.5f,
            genres = listOf("Drama"), runtime = null, director = emptyList(), country = null, language = null, links = emptyList(),
        )
        // Only top-1 gets an answer; a request for any other id throws, so the fetch has to stay
        // on the focused item.
        val metas = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, args ->
            if (m.name == "getMetaFromAllAddons" && args[1] == "top-1") flowOf(NetworkResult.Loading, NetworkResult.Success(richer))
            else error("unused: ${m.name}")
        } as MetaRepository
        // The default catalogs list top-1 first on the top row.
        val model = homeViewModel(addonRepository(testAddon), catalogRepository(), progressRepository(emptyList()), metas)
        // The wait also covers tmdbEnabled, read from the real TMDB settings store, so the focus
        // below comes after that setting has loaded.
        val loaded = await(model) { s -> s.catalogRows.size == 2 && s.tmdbEnabled }

        // Focuses top-1, the first item of the top row.
        model.onItemFocused(loaded.catalogRows.first { it.catalogId == "top" }.items.first())
        // The enrichment waits for focus to settle before it fetches.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)

        // Waits until the meta's name has replaced the preview's on a row item.
        val state = await(model) { s -> s.catalogRows.any { row -> row.items.any { it.name == "Top One" } } }
        // top-1 keeps its place at the head of the top row.
        val item = state.catalogRows.first { it.catalogId == "top" }.items.first()
        // Description and rating come from the meta addon's answer.
        assertEquals("From the meta addon" to 7.5f, item.description to item.imdbRating)
        // top-1 is the only id fetched.
        assertEquals(setOf("top-1"), model.prefetchedExternalMetaIds.toSet())
    }
}
