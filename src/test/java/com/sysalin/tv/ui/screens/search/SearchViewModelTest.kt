package com.sysalin.tv.ui.screens.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.SearchHistoryDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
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
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.remote.dto.MetaPreviewDto
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.theme.SysalinTheme
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.sysalin.tv.testutil.readyProfileManager

/**
 * AndroidJUnit4 runs here under Robolectric, so the main thread is a shadowed looper that the
 * tests drive with ShadowLooper.idleMainLooper.
 */
@RunWith(AndroidJUnit4::class)
class SearchViewModelTest {
    /**
     * One application context serves every DataStore and view model built in a test. Stored data
     * can outlive a single test in the same process, so one test may find a profile that an
     * earlier test left active.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The compose rule is not annotated as a rule itself. It takes effect only through the chain
     * below, and only the screen tests call setContent on it.
     */
    private val compose = createComposeRule()

    /**
     * This chain is the single registered rule. It is built by withComponentActivity around the
     * compose rule.
     */
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    /** Collaborators the search path never touches: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        // For an interface, a dynamic proxy is returned whose handler throws for every method,
        // naming it in the message. Because Proxy also routes toString, equals and hashCode
        // through the handler, even logging the object or putting it in a hash set fails the test.
        if (type.isInterface) {
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        // For a class, Unsafe.allocateInstance creates the object without running any constructor,
        // so every field keeps its default (null, 0 or false). Calling such an object does not
        // fail with "unused"; it runs real methods over that empty state.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /** The search view model as the app builds it, over [addon] installed alone (or the [installed] lists) and [catalogs]. */
    private fun searchModel(
        addon: Addon, catalogs: CatalogRepository, installed: Flow<List<Addon>> = flowOf(listOf(addon)),
        meta: MetaRepository = unused(), posterOptions: PosterOptionsController = unused(), watched: List<WatchProgress> = emptyList(),
    ): SearchViewModel {
        // Only getInstalledAddons answers, and it returns the same installed flow on every call. A
        // MutableStateFlow passed by a test therefore lets that test change the installed list
        // while the model lives.
        val addons = Proxy.newProxyInstance(AddonRepository::class.java.classLoader, arrayOf(AddonRepository::class.java)) { _, m, _ ->
            if (m.name == "getInstalledAddons") installed else error("unused: ${m.name}")
        } as AddonRepository
        // getAllProgress returns the given watched list as a flow that emits once and completes.
        // Any other progress call throws.
        val progress = Proxy.newProxyInstance(
            WatchProgressRepository::class.java.classLoader, arrayOf(WatchProgressRepository::class.java)
        ) { _, m, _ -> if (m.name == "getAllProgress") flowOf(watched) else error("unused: ${m.name}") } as WatchProgressRepository
        // Each model gets its own factory, but the factory writes through the shared application
        // context, so the stored files are the same ones other tests see.
        val factory = ProfileDataStoreFactory(context)
        val manager = readyProfileManager(context, factory)
        // Arguments follow SearchViewModel's constructor order. The two positions filled inline by
        // unused() get either throwing proxies or unconstructed objects, depending on their
        // declared types.
        return SearchViewModel(
            addons, catalogs, meta, unused(), LayoutPreferenceDataStore(factory, manager),
            SearchHistoryDataStore(factory, manager), progress, WatchedSeriesStateHolder(factory, manager), posterOptions, unused(), context,
        )
    }

    /**
     * Checks uiState, idles the main looper so main-dispatcher coroutines advance, then sleeps 20
     * ms so background work can progress. With a 30 s deadline that is at most about 1500 rounds.
     * The last state is returned even on timeout, so a stuck model shows up as a failed assertion
     * on that state rather than as an exception here.
     */
    private fun SearchViewModel.awaitState(done: (SearchUiState) -> Boolean): SearchUiState {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(uiState.value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return uiState.value
    }

    /**
     * Checks several things at once: a query reaches only catalogs that declare a search extra, it
     * is trimmed, it is stored in history, and a stored poster width reaches the state.
     */
    @Test
    fun searchAsksOnlySearchCatalogsAndRemembersTheQuery() = runBlocking<Unit> {
        // Two movie catalogs, "top" and "find". Only "find" declares a required "search" extra, so
        // the assertion expects only "find" to be asked with the query.
        val addon = Addon(
            id = "org.test", name = "Test", version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/test",
            catalogs = listOf(
                CatalogDescriptor(ContentType.MOVIE, "top", "Top"),
                CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true))),
            ),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Records "catalogId:query" for each call that carries a search argument. Every access is
        // synchronized because getCatalog may be called from several threads at once.
        val searched = mutableListOf<String>()
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                // Calls without a "search" extra, such as Discover's, are not recorded. That keeps
                // the list to the query's own requests.
                extraArgs["search"]?.let { synchronized(searched) { searched += "$catalogId:$it" } }
                val item = MetaPreview(
                    id = "$catalogId-1", type = ContentType.MOVIE, name = "The Matrix", poster = null,
                    posterShape = PosterShape.POSTER, background = null, logo = null, description = null,
                    releaseInfo = null, imdbRating = null, genres = emptyList(),
                )
                // Every answer is a successful row holding one "The Matrix" preview whose id is
                // the catalog id plus "-1".
                return flowOf(NetworkResult.Success(CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(item))))
            }
        }
        // Both installs share the addon id but differ in base URL. Below, the test expects two
        // search requests, one per URL, yet only one "find" row in the state.
        val addons = object : AddonRepository {
            // The same addon installed a second time under another URL.
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(listOf(addon, addon.copy(baseUrl = "http://127.0.0.1:1/test2")))
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        // No watch progress at all, so watched marks play no part in this test.
        val progress = Proxy.newProxyInstance(
            WatchProgressRepository::class.java.classLoader, arrayOf(WatchProgressRepository::class.java)
        ) { _, m, _ -> if (m.name == "getAllProgress") flowOf(emptyList<Any>()) else error("unused: ${m.name}") } as WatchProgressRepository
        val factory = ProfileDataStoreFactory(context)
        // A real ProfileDataStore is built so the test can read which profile is active. The
        // poster width must be written into that profile's layout store to be seen by the model.
        val profileStore = ProfileDataStore(context, Moshi.Builder().build())
        val manager = readyProfileManager(context, factory, profiles = profileStore)
        // A stored poster width reaches the screen with the 2:3 height that goes with it.
        factory.get(profileStore.activeProfileId.first(), LayoutPreferenceDataStore.FEATURE).edit { it[intPreferencesKey("poster_card_width_dp")] = 150 }
        // The model is built after the width of 150 was written. The wait below still polls until
        // posterCardWidthDp reaches 150, because the stored value may arrive after the first
        // state.
        val model = SearchViewModel(
            addons, catalogs, unused(), unused(), LayoutPreferenceDataStore(factory, manager),
            SearchHistoryDataStore(factory, manager), progress, WatchedSeriesStateHolder(factory, manager), unused(), unused(), context,
        )

        // The surrounding spaces test trimming. Both the search argument and the stored history
        // entry are expected as plain "matrix".
        model.performSearch("  matrix ")
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until the search has finished, has produced rows, has a history entry, and the
        // width has arrived. Any of these can land in a different order.
        while ((model.uiState.value.isSearching || model.uiState.value.catalogRows.isEmpty() ||
                model.uiState.value.firstEightItems.isEmpty() || model.uiState.value.posterCardWidthDp != 150) && System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The state is read once after the loop. If the deadline passed first, the assertions
        // below fail on whatever state was reached.
        val state = model.uiState.value
        // Its one row key lists the row once (the screen keys its rows by it).
        assertEquals(listOf("find"), state.catalogRows.map { it.catalogId })
        // Exactly two requests, both to "find" with the trimmed query: one for each installed URL
        // of the same addon. "top" is never asked.
        assertEquals(listOf("find:matrix", "find:matrix"), synchronized(searched) { searched.toList() })
        // firstEightItems holds the trimmed query as the only entry.
        assertEquals(listOf("matrix"), state.firstEightItems)
        // A stored width of 150 gives a height of 150 × 3 / 2 = 225.
        assertEquals(150 to 225, state.posterCardWidthDp to state.posterCardHeightDp)
    }

    /**
     * The typed text lacks the accent but the suggestion must keep the spelling the addon
     * returned. Titles that do not match are left out.
     */
    @Test
    fun suggestionsKeepTheNamesTheAddonFoundWithAccentsTheTypedTextLacks() = runBlocking<Unit> {
        val addon = Addon(
            id = "org.find", name = "Find", version = "1.0", description = null, logo = null, baseUrl = "http://127.0.0.1:1/find",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true)))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Every call returns the same two titles, whatever the query.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = flowOf(NetworkResult.Success(CatalogRow(
                addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf("Pokémon", "O Auto da Compadecida").map {
                    // Each title's name doubles as its id.
                    MetaPreview(id = it, type = ContentType.MOVIE, name = it, poster = null, posterShape = PosterShape.POSTER,
                        background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList())
                },
            )))
        }
        // The shared builder supplies a throwing MetaRepository and PosterOptionsController,
        // because suggestions need neither.
        val model = searchModel(addon, catalogs)
        // Typed on the remote's keyboard without the accent, as the addon's own search matches it.
        model.onQueryChange("POKEMON")
        // Advances the main looper's clock by 300 ms and runs whatever falls due in that time.
        // Work that onQueryChange delayed can therefore run before the wait.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Only "Pokémon" is expected, in the addon's accented form. "O Auto da Compadecida" does
        // not match "POKEMON".
        assertEquals(listOf("Pokémon"), model.awaitState { it.suggestions.isNotEmpty() }.suggestions)
    }

    /** On a TV, Back from a result's details brings the focus to that result (it went to the search field at the top). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    fun backFromAResultsDetailsFocusComesBackToTheResult() {
        // One movie catalog with a required search extra, so a query produces one row.
        val addon = Addon(
            id = "org.find", name = "Find", version = "1.0", description = null, logo = null, baseUrl = "http://127.0.0.1:1/find",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true)))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // A focused result warms its details: the last one asked is the result focused last.
        var focused: String? = null
        // getCachedMeta records its second argument as the focused id and returns null. Every
        // other meta call answers with an "offline" error flow, so no details ever load.
        val noMeta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, args ->
            if (m.name == "getCachedMeta") { focused = args[1] as String; null } else flowOf(NetworkResult.Error("offline"))
        } as MetaRepository
        // pagedCatalog(5) gives one page of Film 0 to Film 4 (ids tt0 to tt4). The poster options
        // controller is real but gets the same offline meta repository.
        val model = searchModel(addon, pagedCatalog(5), meta = noMeta,
            posterOptions = PosterOptionsController(context, unused(), unused(), noMeta, unused(), unused()))
        // The search must have produced its row before the screen is composed, so the helper finds
        // "Film 3" in it.
        model.performSearch("film")
        model.awaitState { it.catalogRows.isNotEmpty() }
        // Clearing focused on the details page means only lookups made after Back can set it
        // again.
        openFilm3AndComeBack(model) { focused = null }
        // Waits until some card asks getCachedMeta after the return. The test uses this as the
        // sign that a result took the focus.
        compose.waitUntilRunningMain { focused != null }
        // tt3 is Film 3, the card that was focused and opened.
        assertEquals("tt3", focused)
    }

    /** On a TV, Back from a Discover title's details brings the focus to that title (it went to the search field at the top). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    fun backFromADiscoverTitlesDetailsFocusComesBackToTheTitle() {
        // Unlike the test above, this one does not record lookups. It checks focus on the node
        // directly.
        val noMeta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            if (m.name == "getCachedMeta") null else flowOf(NetworkResult.Error("offline"))
        } as MetaRepository
        // pagesAddon has no search catalog, so the row shown is Discover's, loaded from its "top"
        // catalog without any query.
        val model = searchModel(pagesAddon, pagedCatalog(5), meta = noMeta,
            posterOptions = PosterOptionsController(context, unused(), unused(), noMeta, unused(), unused()))
        // No search is run. Discover loads on its own once the model sees the installed addon.
        model.awaitState { it.discoverResults.isNotEmpty() }
        openFilm3AndComeBack(model)
        // The same clickable node the helper focused and clicked must hold the focus again after
        // Back.
        compose.onAllNodes(hasClickAction())[4].assertIsFocused()
    }

    /**
     * The search in a nav host with a details page: "Film 3" (the card after the search field and the first two cards of
     * the row shown) takes the focus and opens its details, [onDetails] runs there, and Back returns to the search.
     */
    private fun openFilm3AndComeBack(model: SearchViewModel, onDetails: () -> Unit = {}) {
        // Set inside the composition, so it is available only after setContent has composed once.
        lateinit var nav: NavHostController
        compose.setContent {
            SysalinTheme {
                nav = rememberNavController()
                NavHost(nav, startDestination = "search") {
                    // Only the id goes into the route. The other two callback arguments are
                    // ignored by this nav host.
                    composable("search") { SearchScreen(onOpenDetail = { id, _, _ -> nav.navigate("detail/$id") }, viewModel = model) }
                    composable("detail/{id}") { androidx.tv.material3.Text("details") }
                }
            }
        }
        // Clickable nodes are indexed in composition order, so the cards must be shown before
        // index 4 can mean Film 3.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("Film 3")).fetchSemanticsNodes().isNotEmpty() }
        // The index counts every clickable node, the search field included. Any clickable element
        // added above the cards would shift which card this picks.
        val film3 = compose.onAllNodes(hasClickAction())[4]
        // Focus is requested before the click, as a remote would move it, so the card is the
        // focused one when the details open.
        film3.performSemanticsAction(SemanticsActions.RequestFocus)
        film3.performClick()
        // The details route shows only the text "details", so its presence means the navigation
        // finished.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("details")).fetchSemanticsNodes().isNotEmpty() }
        onDetails()
        // The pop runs on the UI thread, where the nav controller is driven in this test.
        compose.runOnUiThread { nav.popBackStack() }
        // The details text is gone once the search destination is back, and only then does the
        // caller check focus.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("details")).fetchSemanticsNodes().isEmpty() }
    }

    /** A result pressed again while its details come in over the search (it still shows and takes the press). */
    @Test
    fun aResultPressedTwiceOpensItsDetailsOnce() {
        // One movie catalog with a required search extra, as in the other result tests.
        val addon = Addon(
            id = "org.find", name = "Find", version = "1.0", description = null, logo = null, baseUrl = "http://127.0.0.1:1/find",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true)))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        val noMeta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            if (m.name == "getCachedMeta") null else flowOf(NetworkResult.Error("offline"))
        } as MetaRepository
        // pagedCatalog(1) returns a single result, Film 0 with id tt0.
        val model = searchModel(addon, pagedCatalog(1), meta = noMeta,
            posterOptions = PosterOptionsController(context, unused(), unused(), noMeta, unused(), unused()))
        model.performSearch("film")
        model.awaitState { it.catalogRows.isNotEmpty() }
        val opened = mutableListOf<String>()
        // Without a nav host the search stays composed after the first press. The second click
        // therefore reaches the same card, as it would while details were still coming in.
        compose.setContent { SysalinTheme { SearchScreen(onOpenDetail = { id, _, _ -> opened += id }, viewModel = model) } }
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("Film 0")).fetchSemanticsNodes().isNotEmpty() }
        // The search field, then the row's card.
        val film = compose.onAllNodes(hasClickAction())[1]
        film.performClick()
        film.performClick()
        // runOnIdle lets both clicks settle before checking that only one open was requested.
        compose.runOnIdle { assertEquals(listOf("tt0"), opened) }
    }

    /** An addon that lists a title without its type (the field is optional to it): its details load under the app's type for it. */
    @Test
    fun aResultWithoutATypeOpensItsDetails() {
        // One movie catalog with a required search extra; the row's type is movie.
        val addon = Addon(
            id = "org.find", name = "Find", version = "1.0", description = null, logo = null, baseUrl = "http://127.0.0.1:1/find",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true)))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // The single preview is mapped from a DTO carrying only an id and a name, so it has
        // whatever type the mapper gives a title without one. listOfNotNull keeps the list empty
        // if the mapper gives null.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = flowOf(NetworkResult.Success(CatalogRow(addonId, addonName, addonBaseUrl, catalogId,
                catalogName, ContentType.MOVIE, listOfNotNull(MetaPreviewDto(id = "tt9", name = "Untyped").toDomain()))))
        }
        // Same offline meta repository as the other screen tests. It returns null for cached meta
        // and errors for everything else.
        val noMeta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            if (m.name == "getCachedMeta") null else flowOf(NetworkResult.Error("offline"))
        } as MetaRepository
        // Searching "untyped" returns the one untyped preview in a movie row.
        val model = searchModel(addon, catalogs, meta = noMeta,
            posterOptions = PosterOptionsController(context, unused(), unused(), noMeta, unused(), unused()))
        model.performSearch("untyped")
        model.awaitState { it.catalogRows.isNotEmpty() }
        // Set during composition and read only by the navigate call in the callback.
        lateinit var nav: NavHostController
        // The search and details routes as the nav host has them.
        compose.setContent {
            SysalinTheme {
                nav = rememberNavController()
                NavHost(nav, startDestination = "search") {
                    composable("search") {
                        SearchScreen(onOpenDetail = { id, type, url -> nav.navigate(Screen.Detail.createRoute(id, type, url)) }, viewModel = model)
                    }
                    // The route and argument names come from Screen.Detail. The page prints
                    // "details " followed by the item type argument, so the test can read which
                    // type was navigated with.
                    composable(Screen.Detail.route, arguments = listOf(
                        navArgument(Screen.Detail.ARG_ITEM_ID) { type = NavType.StringType },
                        navArgument(Screen.Detail.ARG_ITEM_TYPE) { type = NavType.StringType },
                        navArgument(Screen.Detail.ARG_ADDON_BASE_URL) { type = NavType.StringType; nullable = true; defaultValue = null },
                    )) { entry -> androidx.tv.material3.Text("details " + entry.arguments?.getString(Screen.Detail.ARG_ITEM_TYPE)) }
                }
            }
        }
        // Waits for the untyped result's card before clicking it.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("Untyped")).fetchSemanticsNodes().isNotEmpty() }
        // The search field, then the row's card.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // A substring match waits for any details page, whatever type it got, before the exact
        // check below.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("details", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The type the app asks addons for such a title (a blank type path finds no meta at any addon).
        assertEquals(1, compose.onAllNodes(hasText("details movie")).fetchSemanticsNodes().size)
    }

    @Test
    fun aFullyWatchedSeriesIsMarkedWatchedButAMovieOfTheSameIdIsNot() = runBlocking<Unit> {
        // Real profile stores, because the watched mark is written to and read from the active
        // profile's data.
        val factory = ProfileDataStoreFactory(context)
        val profileStore = ProfileDataStore(context, Moshi.Builder().build())
        val manager = readyProfileManager(context, factory, profiles = profileStore)
        // No watch progress, so the only watched signal is the series mark set below.
        val progress = Proxy.newProxyInstance(
            WatchProgressRepository::class.java.classLoader, arrayOf(WatchProgressRepository::class.java)
        ) { _, m, _ -> if (m.name == "getAllProgress") flowOf(emptyList<Any>()) else error("unused: ${m.name}") } as WatchProgressRepository
        // No addons: Discover finds nothing to page through.
        val addons = Proxy.newProxyInstance(AddonRepository::class.java.classLoader, arrayOf(AddonRepository::class.java)) { _, m, _ ->
            if (m.name == "getInstalledAddons") flowOf(emptyList<Addon>()) else error("unused: ${m.name}")
        } as AddonRepository
        // The mark goes to the profile the store really has active (earlier tests may leave another one active).
        val active = profileStore.activeProfileId.first()
        // Suspends until the profile manager reports the same profile as the store. A mark written
        // earlier could go to a profile the model does not read.
        manager.activeProfileId.first { it == active }
        val watchedSeries = WatchedSeriesStateHolder(factory, manager)
        // The mark is written before the model exists, so the model must pick it up from storage.
        watchedSeries.setSeriesFullyWatched("tt0903747", true)
        // The catalogs and meta slots are unused(). With no addons installed, Discover has nothing
        // to ask.
        val model = SearchViewModel(
            addons, unused(), unused(), unused(), LayoutPreferenceDataStore(factory, manager),
            SearchHistoryDataStore(factory, manager), progress, watchedSeries, unused(), unused(), context,
        )
        // Polls watchedSeriesIds with the main looper idled until the stored mark shows up, or 30
        // s pass.
        val deadline = System.currentTimeMillis() + 30_000
        while ("tt0903747" !in model.watchedSeriesIds.value && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // WatchedFilter reads both id sets through Compose state holders and is then called
        // directly on a preview.
        val isWatched = WatchedFilter(mutableStateOf(model.watchedSeriesIds.value), mutableStateOf(model.watchedMovieIds.value))
        // Both previews share one id and differ only in type. The filter must therefore check type
        // as well as id.
        fun item(type: ContentType) = MetaPreview(
            id = "tt0903747", type = type, name = "Breaking Bad", poster = null, posterShape = PosterShape.POSTER,
            background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
        )
        // The series carries the fully watched mark.
        assertEquals(true, isWatched(item(ContentType.SERIES)))
        // A movie with that id counts as watched only if it is in the movie set, and it is not
        // there.
        assertEquals(false, isWatched(item(ContentType.MOVIE)))
    }

    @Test
    fun aFinishedTitleOfAnotherTypeThanMovieIsMarkedWatched() {
        // A finished anime film (no episode), as the library and details count it; only "movie" progress counted here.
        val anime = WatchProgress("kitsu:1", "anime", "Akira", null, null, null, "kitsu:1", null, null, null, 100L, 100L, 1L)
        // No addon is installed, so the catalog repository is a throwing proxy that Discover never
        // reaches. The finished anime entry is the only progress given.
        val model = searchModel(pagesAddon, unused(), installed = flowOf(emptyList()), watched = listOf(anime))
        // A 10 s deadline; the loop stops as soon as the id appears.
        val deadline = System.currentTimeMillis() + 10_000
        while ("kitsu:1" !in model.watchedMovieIds.value && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Being in watchedMovieIds is what marks the anime film as watched on the search screen.
        assertTrue("kitsu:1" in model.watchedMovieIds.value)
    }

    /** An addon with one movie catalog paged by `skip`. */
    private val pagesAddon = Addon(
        id = "org.pages", name = "Pages", version = "1.0", description = null, logo = null,
        baseUrl = "http://127.0.0.1:1/pages",
        catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "top", "Top", extra = listOf(CatalogExtra("skip")))),
        types = listOf(ContentType.MOVIE), resources = emptyList(),
    )

    /** A catalog of [total] titles, 100 a page; past them an empty page. */
    private fun pagedCatalog(total: Int = Int.MAX_VALUE) = object : CatalogRepository {
        // The skipStep argument is ignored; pages are always 100 titles wide.
        override fun getCatalog(
            addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
            type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
            customPosterScreen: CustomPosterScreen?,
        ): Flow<NetworkResult<CatalogRow>> {
            // Items run from skip up to the smaller of skip + 100 and total. For total = 5 and
            // skip = 0 that is tt0 to tt4. For skip = 100 the range is empty, since 100 until 5
            // holds nothing.
            val items = (skip until minOf(skip + 100, total)).map {
                MetaPreview(
                    id = "tt$it", type = ContentType.MOVIE, name = "Film $it", poster = null, posterShape = PosterShape.POSTER,
                    background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                )
            }
            // hasMore is true exactly when the page held titles. For 300 titles, the pages at 0,
            // 100 and 200 say more follow, and the empty page at 300 ends paging.
            return flowOf(NetworkResult.Success(
                CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, items, hasMore = items.isNotEmpty())
            ))
        }
    }

    /**
     * The catalog never ends, so only the count of titles shown can stop the test.
     */
    @Test
    fun discoversNextPageShowsMoreTitlesThanTheFirstPage() = runBlocking<Unit> {
        // Every page holds 100 new titles.
        val model = searchModel(pagesAddon, pagedCatalog())
        // The first Discover page is expected to show all 100 titles it received.
        assertEquals(100, model.awaitState { it.discoverResults.isNotEmpty() }.discoverResults.size)
        // Focus nearing the end of the row asks for the next page, which shows 50 more titles.
        model.loadDiscover(reset = false)
        // Waits until the second page is counted and its loading flag is cleared.
        val state = model.awaitState { it.discoverPage == 2 && !it.isLoadingMoreDiscover }
        // 150 titles: the first 100 plus 50 of the next page's 100, as the assertion expects.
        assertEquals(150, state.discoverResults.size)
        // The titles run in order from tt0, so the last one shown is tt149.
        assertEquals("tt149", state.discoverResults.last().id)
    }

    /**
     * The catalog requires a genre, and without one the addon returns nothing useful. Discover
     * must therefore fill in a genre option itself.
     */
    @Test
    fun discoverAsksACatalogThatNeedsAGenreForItsFirstGenre() = runBlocking<Unit> {
        // Cinemeta's catalog by year: a genre (the year) must be given; the addon answers nothing without one.
        val byYear = pagesAddon.copy(catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "year", "By year",
            extra = listOf(CatalogExtra("genre", isRequired = true, options = listOf("2024", "2023")), CatalogExtra("skip")))))
        // A CopyOnWriteArrayList, because requests may be appended from several threads.
        val asked = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                asked += extraArgs
                // A request without a genre fails with 404, the way an addon answers an incomplete
                // catalog address.
                if (extraArgs["genre"] == null) return flowOf(NetworkResult.Error("Not Found", code = 404))
                val film = MetaPreview(
                    id = "tt1", type = ContentType.MOVIE, name = "Film", poster = null, posterShape = PosterShape.POSTER,
                    background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                )
                return flowOf(NetworkResult.Success(CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(film))))
            }
        }
        // Waits until Discover has finished its first load.
        val state = searchModel(byYear, catalogs).awaitState { it.discoverInitialized && !it.isDiscoverLoading }
        // Exactly one request, naming the first listed option, 2024. No request without a genre
        // was made, since it would appear as a second entry here.
        assertEquals(listOf(mapOf("genre" to "2024")), asked)
        // The one film from that request is Discover's only result.
        assertEquals(listOf("tt1"), state.discoverResults.map { it.id })
    }

    /** Discover's addon down as it first loaded (Discover showed no title), then back: the search shown again lists its titles. */
    @Test
    fun discoverThatFailedWhileItsAddonWasDownLoadsWhenTheSearchIsShownAgain() {
        // Starts true, so Discover's first load fails.
        val down = java.util.concurrent.atomic.AtomicBoolean(true)
        val paged = pagedCatalog(5)
        // Answers 503 while the flag is set, and otherwise serves the five-title catalog.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> =
                if (down.get()) flowOf(NetworkResult.Error("Service Unavailable", code = 503))
                else paged.getCatalog(addonBaseUrl, addonId, addonName, catalogId, catalogName, type, skip, skipStep, extraArgs, supportsSkip, customPosterScreen)
        }
        val noMeta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            if (m.name == "getCachedMeta") null else flowOf(NetworkResult.Error("offline"))
        } as MetaRepository
        // The same offline meta repository, since no details are opened.
        val model = searchModel(pagesAddon, catalogs, meta = noMeta,
            posterOptions = PosterOptionsController(context, unused(), unused(), noMeta, unused(), unused()))
        lateinit var nav: NavHostController
        // Two destinations, so the search screen can be left for home and shown again.
        compose.setContent {
            SysalinTheme {
                nav = rememberNavController()
                NavHost(nav, startDestination = "search") {
                    composable("search") { SearchScreen(onOpenDetail = { _, _, _ -> }, viewModel = model) }
                    composable("home") { androidx.tv.material3.Text("home") }
                }
            }
        }
        // Waits until the first Discover load has finished while the addon was down, leaving
        // Discover empty.
        compose.waitUntilRunningMain { model.uiState.value.let { it.discoverInitialized && !it.isDiscoverLoading } }
        // The addon is back; the user goes home and returns to the search.
        down.set(false)
        // Leaving the search for home.
        compose.runOnUiThread { nav.navigate("home") }
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("home")).fetchSemanticsNodes().isNotEmpty() }
        // Popping home makes the search destination visible again.
        compose.runOnUiThread { nav.popBackStack() }
        // Film 0 appearing shows that Discover loaded again once the search was shown.
        compose.waitUntilRunningMain { compose.onAllNodes(hasText("Film 0")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun discoversNextPageStartsAfterTheTitlesAShorterFirstPageServed() = runBlocking<Unit> {
        // The addon serves 20 titles a page, fewer than the catalog's skip step (100); its row says where the page ended,
        // as the catalog repository's rows do.
        val catalogs = object : CatalogRepository {
            // Each page has 20 titles starting at skip. The row's nextSkip says where the next
            // page starts.
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                // Paging never ends here. Every request returns 20 new titles.
                val items = (skip until skip + 20).map {
                    MetaPreview(
                        id = "tt$it", type = ContentType.MOVIE, name = "Film $it", poster = null, posterShape = PosterShape.POSTER,
                        background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                    )
                }
                // For skip = 0 this gives tt0 to tt19 and nextSkip = 20. A next page asked at 20
                // gives tt20 to tt39.
                return flowOf(NetworkResult.Success(
                    CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, items, nextSkip = skip + items.size)
                ))
            }
        }
        // The first Discover page must be in before the next one is requested.
        val model = searchModel(pagesAddon, catalogs)
        model.awaitState { it.discoverResults.isNotEmpty() }
        model.loadDiscover(reset = false)
        // Waits until the second page is counted and its loading has stopped.
        val state = model.awaitState { it.discoverPage == 2 && !it.isLoadingMoreDiscover }
        // Titles 20 to 39 follow the first page's; the next page skipped to 100, and 20 to 99 never showed.
        assertEquals((0 until 40).map { "tt$it" }, state.discoverResults.map { it.id })
    }

    /**
     * Three full pages and then an empty one, so paging has a natural end.
     */
    @Test
    fun discoverPagedToItsEndShowsEveryTitleOfTheCatalog() = runBlocking<Unit> {
        // 300 titles, 100 a page; past them an empty page.
        val model = searchModel(pagesAddon, pagedCatalog(300))
        // Starts with the first page, which holds tt0 to tt99.
        var state = model.awaitState { it.discoverResults.isNotEmpty() }
        // The row asks for the next page each time its end nears, while the catalog says more follow.
        while (state.discoverHasMore) {
            val page = state.discoverPage
            model.loadDiscover(reset = false)
            // Either the page number moved on or more titles stopped being reported. Checking both
            // ends the wait on the final empty page too, where the page number may not change.
            state = model.awaitState { !it.isLoadingMoreDiscover && (it.discoverPage > page || !it.discoverHasMore) }
        }
        // Every title of the catalog is shown once, in order, ending at tt299.
        assertEquals(300, state.discoverResults.size)
        assertEquals("tt299", state.discoverResults.last().id)
    }

    @Test
    fun discoverAndResultsFollowAnAddonInstalledAndAnotherRemovedSinceTheyLoaded() = runBlocking<Unit> {
        // Each addon has an undecorated "top" catalog and a "find" catalog needing a search. The
        // id is reused as the name and in the base URL.
        fun addon(id: String) = Addon(
            id = id, name = id, version = "1.0", description = null, logo = null, baseUrl = "http://127.0.0.1:1/$id",
            catalogs = listOf(
                CatalogDescriptor(ContentType.MOVIE, "top", "Top"),
                CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true))),
            ),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Every catalog answers one preview whose id is the addon id plus ":1", so results show
        // which addon they came from.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = flowOf(
                NetworkResult.Success(
                    CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(
                        MetaPreview(
                            id = "$addonId:1", type = ContentType.MOVIE, name = addonId, poster = null, posterShape = PosterShape.POSTER,
                            background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                        )
                    ))
                )
            )
        }
        // Installed addons are a MutableStateFlow, so the list can change while the model is
        // running.
        val installed = MutableStateFlow(listOf(addon("org.first")))
        // Discover's one title comes from the first addon.
        val model = searchModel(addon("org.first"), catalogs, installed)
        assertEquals("org.first:1", model.awaitState { it.discoverResults.isNotEmpty() }.discoverResults.single().id)
        model.performSearch("film")
        // The search row also comes from the first addon.
        assertEquals("org.first", model.awaitState { it.catalogRows.isNotEmpty() }.catalogRows.single().addonId)
        // An addon link installs another addon and the first one is removed while the screen's model lives on.
        installed.value = listOf(addon("org.second"))
        // Waits until Discover shows only the second addon's title and the old search rows have
        // gone.
        val state = model.awaitState { it.discoverResults.singleOrNull()?.id == "org.second:1" && it.catalogRows.isEmpty() }
        assertEquals(listOf("org.second:1"), state.discoverResults.map { it.id })
        // Discover's catalogs come from the newly installed addon alone.
        assertEquals(listOf("http://127.0.0.1:1/org.second"), state.discoverCatalogs.map { it.addon.baseUrl })
        // The rows from the removed addon are cleared, not kept.
        assertEquals(emptyList<CatalogRow>(), state.catalogRows)
    }

    /**
     * An answer that arrives after the text changed must still clear isSearching.
     */
    @Test
    fun typingWhileASearchLoadsEndsItsLoadingStateWhenItsAnswerComes() = runBlocking<Unit> {
        val addon = Addon(
            id = "org.slow", name = "Slow", version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/slow",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true)))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Every request waits on this until the test completes it, keeping the search in flight.
        val answer = kotlinx.coroutines.CompletableDeferred<Unit>()
        // The flow suspends until the answer is released, then emits an empty successful row.
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = kotlinx.coroutines.flow.flow {
                answer.await()
                emit(NetworkResult.Success(CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, emptyList())))
            }
        }
        // Waits until the search has started and is marked as running.
        val model = searchModel(addon, catalogs)
        model.performSearch("matrix")
        assertEquals(true, model.awaitState { it.isSearching }.isSearching)
        // The user goes on typing before the addon answers; the answer is dropped, the spinner must go.
        model.onQueryChange("matrix r")
        // The answer arrives only after the text was edited.
        answer.complete(Unit)
        // The loading flag must fall back to false even though that answer is no longer current.
        assertEquals(false, model.awaitState { !it.isSearching }.isSearching)
    }

    /**
     * Paging a row must keep the query the row was searched with, even if the text has changed
     * since.
     */
    @Test
    fun aRowsNextPageAsksTheRowsSearchNotTextTypedSince() = runBlocking<Unit> {
        // The search catalog also declares skip, so its rows can page.
        val addon = Addon(
            id = "org.paged", name = "Paged", version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/paged",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true), CatalogExtra("skip")))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Records the search argument of every next-page request, that is, every call with skip
        // above 0. Access is synchronized.
        val nextPages = mutableListOf<String?>()
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                if (skip > 0) synchronized(nextPages) { nextPages += extraArgs["search"] }
                val item = MetaPreview(
                    id = "tt$skip", type = ContentType.MOVIE, name = "Film $skip", poster = null, posterShape = PosterShape.POSTER,
                    background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                )
                // Each page is one title, tt plus skip. The row says more follow, advances by one,
                // and carries back the extra arguments it was asked with.
                return flowOf(NetworkResult.Success(CatalogRow(
                    addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(item),
                    hasMore = true, supportsSkip = supportsSkip, nextSkip = skip + 1, extraArgs = extraArgs,
                )))
            }
        }
        val model = searchModel(addon, catalogs)
        model.performSearch("matrix")
        // The first page has one title; the wait also ensures the search has finished.
        assertEquals(1, model.awaitState { !it.isSearching && it.catalogRows.isNotEmpty() }.catalogRows.single().items.size)
        // The user edits the query without searching it, then scrolls the row to its end.
        model.onQueryChange("matrix r")
        // The row is named by catalog id, addon id and type, and then asked for its next page.
        model.onEvent(SearchEvent.LoadMoreCatalog(catalogId = "find", addonId = "org.paged", type = "movie"))
        // The next page adds the second title.
        assertEquals(2, model.awaitState { it.catalogRows.single().items.size == 2 }.catalogRows.single().items.size)
        // Exactly one next-page request, and it carried "matrix", the row's own search, not the
        // edited text.
        assertEquals(listOf<String?>("matrix"), synchronized(nextPages) { nextPages.toList() })
    }

    /**
     * A next page dropped because the text changed while it loaded must leave the row able to ask
     * again.
     */
    @Test
    fun aRowsPageDroppedForTextEditedWhileItLoadedLeavesTheRowAbleToPageAgain() = runBlocking<Unit> {
        val addon = Addon(
            id = "org.paged", name = "Paged", version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/paged",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true), CatalogExtra("skip")))),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // Counts every next-page request; only the first one waits below.
        val nextPages = java.util.concurrent.atomic.AtomicInteger()
        // Released by the test after the text has been edited.
        val firstNextPage = kotlinx.coroutines.CompletableDeferred<Unit>()
        val catalogs = object : CatalogRepository {
            // The first request with skip above 0 suspends on the deferred. Later ones answer at
            // once.
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> = kotlinx.coroutines.flow.flow {
                // The row's first next page is held until the test lets it answer.
                if (skip > 0 && nextPages.incrementAndGet() == 1) firstNextPage.await()
                val item = MetaPreview(
                    id = "tt$skip", type = ContentType.MOVIE, name = "Film $skip", poster = null, posterShape = PosterShape.POSTER,
                    background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
                )
                // The same page shape as the test above: one title, more follow, next skip plus
                // one, extra arguments carried back.
                emit(NetworkResult.Success(CatalogRow(
                    addonId, addonName, addonBaseUrl, catalogId, catalogName, ContentType.MOVIE, listOf(item),
                    hasMore = true, supportsSkip = supportsSkip, nextSkip = skip + 1, extraArgs = extraArgs,
                )))
            }
        }
        val model = searchModel(addon, catalogs)
        model.performSearch("matrix")
        // The search's first page must be shown before the row can page.
        model.awaitState { !it.isSearching && it.catalogRows.isNotEmpty() }
        // The same event is sent twice, before and after the page that gets dropped.
        val loadMore = SearchEvent.LoadMoreCatalog(catalogId = "find", addonId = "org.paged", type = "movie")
        // The row is scrolled to its end; while its next page loads the user edits the text (not searched yet).
        model.onEvent(loadMore)
        // The row shows it is loading its next page.
        model.awaitState { it.catalogRows.single().isLoading }
        // Edited, not searched; this happens while the next page is still held.
        model.onQueryChange("matrix r")
        // Releasing the held page lets its answer arrive after the edit.
        firstNextPage.complete(Unit)
        // The row must stop loading even though that page was dropped.
        model.awaitState { !it.catalogRows.single().isLoading }
        // The dropped page left the row as it was: scrolled to its end again, it asks for its next page.
        model.onEvent(loadMore)
        // The second request adds one title to the row's first.
        assertEquals(2, model.awaitState { it.catalogRows.single().items.size == 2 }.catalogRows.single().items.size)
        // Two next-page requests were made, the held one and the retry, so the dropped one did not
        // block paging.
        assertEquals(2, nextPages.get())
    }
}
