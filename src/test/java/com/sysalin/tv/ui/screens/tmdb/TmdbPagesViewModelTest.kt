/*
 * Builds the cast page's and the company page's view models through their generated factories,
 * over a TMDB API whose Retrofit client points at a loopback server that answers fixed JSON by
 * path and query. Deps wires the real profile, settings, layout and poster-option stores around
 * that API, with repositories that answer nothing. Each test polls the main looper until the state
 * turns Success and checks how the credits or rails were shaped. It then composes the matching
 * screen over the same view model and drives it by key presses or by loading more.
 */
package com.sysalin.tv.ui.screens.tmdb

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRailType
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.NoLibrary
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController_Factory
import com.sysalin.tv.ui.screens.cast.CastDetailScreen
import com.sysalin.tv.ui.screens.cast.CastDetailUiState
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_Factory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.readyProfileManager

/** The cast page and the company page, as their factories build them, against a loopback TMDB. */
@RunWith(AndroidJUnit4::class)
class TmdbPagesViewModelTest {
    /**
     * Every meta lookup answers an offline error and the cache holds nothing, so nothing the pages
     * show can come from an addon.
     */
    private object NoMeta : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Error("offline"))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Error("offline"))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    /**
     * Reports no progress and nothing watched; the write methods do nothing, and prepareNextUpSeed
     * hands back its argument unchanged.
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
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(composeRule)

    /**
     * Polls value up to 250 times, idling the Robolectric main looper before each read and
     * sleeping 20 ms after each null, so it gives up after about 5 s of sleep plus looper time.
     * Work posted to the main looper only runs when it is idled here, and the first non-null
     * result returns at once.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        // fail is a Java void method, so Kotlin sees it returning Unit; the throw after it lets
        // the function type-check as returning T and is never reached, because fail throws first.
        fail("timed out")
        throw AssertionError()
    }

    /** The factory's arguments around [api], for the route arguments in [args]. */
    private class Deps(context: Context, val api: TmdbApi) {
        private val profiles = ProfileDataStore(context, Moshi.Builder().build())
        private val factory = ProfileDataStoreFactory(context)
        /**
         * Property initializers run in declaration order, so profile 1 is made active, blocking
         * until it is, before any store below is handed profileManager.
         */
        private val profileManager = readyProfileManager(context, factory, profiles = profiles).also {
            runBlocking { it.setActiveProfile(1) }
        }
        /**
         * TmdbMetadataService here and the TmdbService inside posterOptions are both built on the
         * same api, so TMDB calls from either reach the loopback server.
         */
        val service = TmdbMetadataService(api)
        val settings = TmdbSettingsDataStore(factory, profileManager)
        val watchedSeries = WatchedSeriesStateHolder(factory, profileManager)
        val layout = LayoutPreferenceDataStore(factory, profileManager)
        /**
         * The generated factory's newInstance takes the controller's constructor arguments
         * directly, so no dependency graph is needed; library, progress and meta come from
         * NoLibrary, NoProgress and NoMeta.
         */
        val posterOptions = PosterOptionsController_Factory.newInstance(context, NoLibrary, NoProgress, NoMeta, watchedSeries, TmdbService(api))
    }

    /**
     * Retrofit rejects a base URL that does not end in a slash, hence the appended one; responses
     * are parsed with the Moshi that NetworkModule provides.
     */
    private fun deps(server: LoopbackServer) = Deps(
        context,
        Retrofit.Builder().baseUrl(server.url + "/")
            .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi()))
            .build().create(TmdbApi::class.java),
    )

    /**
     * Unknown paths answer 404 with an empty body, so only the person and combined-credits
     * requests succeed. Title 2 is listed in both cast and crew at 8.0, title 1 is at 6.0, and the
     * series at 9.0 is the only tv credit.
     */
    @Test
    fun castPageListsThePersonsMoviesAndSeriesBestRatedFirst() = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/person/31" -> 200 to """{"id":31,"name":"Tom Hanks","biography":"Actor.","known_for_department":"Acting"}"""
            "/person/31/combined_credits" -> 200 to """{"cast":[
                {"id":1,"title":"Big","media_type":"movie","vote_average":6.0},
                {"id":2,"title":"Cast Away","media_type":"movie","vote_average":8.0},
                {"id":3,"name":"Band of Brothers","media_type":"tv","vote_average":9.0}],
                "crew":[{"id":2,"title":"Cast Away","media_type":"movie","job":"Producer","vote_average":8.0}]}"""
            else -> 404 to ""
        }
    }.use { server ->
        val d = deps(server)
        // The route argument personId is the string 31, matching the /person/31 paths the server
        // answers.
        val viewModel = CastDetailViewModel_Factory.newInstance(
            context, d.service, d.settings, NoProgress, d.watchedSeries, d.layout, d.posterOptions,
            SavedStateHandle(mapOf("personId" to "31")),
        )
        // A state of any type but Success reads as null and keeps the poll going.
        val person = await { (viewModel.uiState.value as? CastDetailUiState.Success)?.personDetail }
        assertEquals("Tom Hanks", person.name)
        // Acting and crew credits of one title make one entry; the best rated come first.
        assertEquals(listOf("tmdb:2", "tmdb:1"), person.movieCredits.map { it.id })
        // The series reaches tvCredits alone through its media_type tv; ids are the numeric TMDB
        // id with a tmdb: prefix, 3 here.
        assertEquals(listOf("tmdb:3"), person.tvCredits.map { it.id })
        // The page lists them as cards, the focus on the first; choosing it opens its details, once when pressed
        // again while they come in over the page (it still shows and takes the press).
        val opened = mutableListOf<Triple<String, String, String?>>()
        // opened records each navigation as id, type and addon; the view model is passed in, so
        // the screen starts from the state already loaded above.
        composeRule.setContent { CastDetailScreen(onBack = {}, onNavigateToDetail = { id, type, addon -> opened += Triple(id, type, addon) }, viewModel = viewModel) }
        composeRule.waitForIdle()
        // Both centre presses land on the focused first card, the 8.0 movie, before the navigation
        // from the first one has been handled.
        composeRule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        composeRule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        composeRule.waitForIdle()
        // Exactly one entry: the second press opened nothing more, and the movie opened with type
        // movie and a null addon.
        assertEquals(listOf(Triple("tmdb:2", "movie", null)), opened)
    }

    /**
     * Only popular movies for company 7 have titles, one on each of two pages with total_pages 2;
     * every other discover request gets an empty first and last page.
     */
    @Test
    fun companyPageShowsItsRailsAndPagesOnNearTheEnd() = LoopbackServer { exchange ->
        val query = exchange.requestURI.query.orEmpty()
        // Parameters are matched as substrings of the raw query, so the order in which Retrofit
        // writes them does not matter.
        val popularMovies = exchange.requestURI.path == "/discover/movie" && "with_companies=7" in query && "sort_by=popularity.desc" in query
        when {
            popularMovies && "page=1" in query -> 200 to """{"page":1,"total_pages":2,"results":[{"id":10,"title":"Heat"}]}"""
            popularMovies && "page=2" in query -> 200 to """{"page":2,"total_pages":2,"results":[{"id":11,"title":"Ronin"}]}"""
            // These empty answers are what leave the other rails out of the page.
            exchange.requestURI.path.startsWith("/discover/") -> 200 to """{"page":1,"total_pages":1,"results":[]}"""
            else -> 404 to ""
        }
    }.use { server ->
        val d = deps(server)
        // entityKind company and entityId 7 have to reach the discover requests as
        // with_companies=7 for the popular rail to get its titles.
        val viewModel = TmdbEntityBrowseViewModel_Factory.newInstance(
            context, d.service, d.settings, NoProgress, d.watchedSeries, d.layout, d.posterOptions,
            SavedStateHandle(mapOf("entityKind" to "company", "entityId" to "7", "entityName" to "Warner")),
        )
        val data = await { (viewModel.uiState.value as? TmdbEntityBrowseUiState.Success)?.data }
        // Rails without titles are left out.
        assertEquals(listOf(TmdbEntityMediaType.MOVIE to TmdbEntityRailType.POPULAR), data.rails.map { it.mediaType to it.railType })
        // The screen is composed only after Success, and node lookups wait for idle, so the rail
        // title and its first item are found without an extra wait.
        composeRule.setContent { TmdbEntityBrowseScreen(onBack = {}, onNavigateToDetail = { _, _, _ -> }, viewModel = viewModel) }
        composeRule.onNodeWithText("Popular movies").assertExists()
        composeRule.onNodeWithText("Heat").assertExists()
        // loadMore is called on the view model directly rather than by moving focus to the end of
        // the rail.
        viewModel.loadMore(TmdbEntityMediaType.MOVIE, TmdbEntityRailType.POPULAR)
        // A rail still loading or still on page 1 reads as null; single() also requires the rail
        // list to stay at one rail.
        val rail = await {
            (viewModel.uiState.value as? TmdbEntityBrowseUiState.Success)?.data?.rails?.single()?.takeIf { !it.isLoading && it.page == 2 }
        }
        // Page 2's title 11 is appended after page 1's title 10, keeping their order.
        assertEquals(listOf("tmdb:10", "tmdb:11"), rail.items.map { it.id })
        // hasMore turns false because page 2 equals total_pages 2.
        assertEquals(false, rail.hasMore)
    }
}
