/*
 * Checks phone catalog screens and IPTV category loading. Compose UI is driven through a rule
 * chain that registers a host activity first, then sets content with LocalIsPhone and the app
 * theme where needed. The tests check grid clicks, paging of rows scrolled by touch, hero state
 * surviving a saved-state restore, and taps on the top bar. The IPTV tests log a repository into
 * an XtreamLoopbackServer and then call load with shared state maps. A login made inside use
 * leaves a closed server behind, which is how a server that is down is simulated.
 */
package com.sysalin.tv.ui.screens.mobile

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.CatalogRowSection
import com.sysalin.tv.ui.components.PosterCardDefaults
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.ui.screens.search.DiscoverCatalog
import com.sysalin.tv.ui.screens.search.DiscoverSection
import com.sysalin.tv.ui.screens.search.SearchUiState
import com.sysalin.tv.ui.theme.SysalinTheme
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import kotlinx.coroutines.runBlocking
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * Runs on the AndroidJUnit4 runner so ApplicationProvider can supply an application context.
 */
@RunWith(AndroidJUnit4::class)
class MobileCatalogGridTest {
    /**
     * Shared by ParentalControl.init and IptvSessionStore, which the IPTV tests set up before
     * building the repository.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Not a rule on its own; it takes effect only through the chain below.
     */
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the compose rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    @Test
    fun aGridCellOpensItsItemInTheCategoryItWasPickedFrom() {
        // Alien sits at index 0 and belongs to categories 7 and 9, so a wrong index or category
        // would show in the result.
        val items = listOf(
            IptvItem(id = "1", name = "Alien", image = null, year = "1979", rating = null, categoryIds = setOf("7", "9")),
            IptvItem(id = "2", name = "Heat", image = null, year = "1995", rating = null, categoryIds = setOf("7")),
        )
        var opened: Pair<String, String>? = null
        compose.setContent {
            // Index 1 selects Heat, and categoryId "7" is the category the click is expected to
            // report back.
            GridItemContent(items = items, index = 1, kind = IptvKind.MOVIE, onItemClick = { item, category -> opened = item.id to category }, categoryId = "7")
        }

        // A poster without an image shows the item's name on the card.
        compose.onNodeWithText("Heat").performClick()

        // The pair is the item id and the category passed to onItemClick.
        assertEquals("2" to "7", opened)
    }

    @Test
    fun aCategoryThatLoadsOnRetryNoLongerCountsAsFailed() = runBlocking {
        ParentalControl.init(context)
        val repository = XtreamRepository(IptvSessionStore(context))
        val items = mutableStateMapOf<String, List<IptvItem>>()
        val failed = mutableStateMapOf<String, Boolean>()
        // use closes the server when the block returns, so the session points at an address that
        // no longer answers.
        XtreamLoopbackServer().use { down -> repository.loginDirect(down.baseUrl, "ana", "s3nha") }
        // With the server gone, the load for category "10" must mark it as failed.
        load(items, repository, IptvKind.LIVE, failed, mutableIntStateOf(0), "10")
        assertEquals(true, failed["10"])

        // A fresh server and login, with the same items and failed maps, model the retry.
        XtreamLoopbackServer().use { up ->
            repository.loginDirect(up.baseUrl, "ana", "s3nha")
            load(items, repository, IptvKind.LIVE, failed, mutableIntStateOf(0), "10")
        }
        assertEquals(true, items["10"]?.isNotEmpty())
        // The entry is removed rather than set to false.
        assertEquals(null, failed["10"])
    }

    @Test
    fun aRefreshThatFailsAfterReturningToTheCatalogKeepsItsSavedRow() = runBlocking {
        ParentalControl.init(context)
        val repository = XtreamRepository(IptvSessionStore(context))
        XtreamLoopbackServer().use { server ->
            repository.loginDirect(server.baseUrl, "ana", "s3nha")
            // These maps are thrown away, so the row the later load finds can only come from what
            // this load left outside them.
            load(mutableStateMapOf(), repository, IptvKind.LIVE, mutableStateMapOf(), mutableIntStateOf(0), "10")
        }
        // Back from Home the screen bumps reload: its rows start over, each fetched anew while the server is down.
        val items = mutableStateMapOf<String, List<IptvItem>>()
        val failed = mutableStateMapOf<String, Boolean>()
        // A reload count of 1 stands for the bump made on returning from Home.
        load(items, repository, IptvKind.LIVE, failed, mutableIntStateOf(1), "10")

        // The fetch fails against the closed server, yet the saved row is kept and nothing is
        // flagged.
        assertEquals(null, failed["10"])
        assertEquals(true, items["10"]?.isNotEmpty())
    }

    /**
     * Builds ids tt1..ttN named "Title 1".."Title N", with no poster, so the cards show their
     * names as text.
     */
    private fun titles(count: Int) = (1..count).map {
        MetaPreview(id = "tt$it", type = ContentType.MOVIE, name = "Title $it", poster = null, posterShape = PosterShape.POSTER,
            background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList())
    }

    @Test
    fun aResultRowScrolledByTouchOnAPhoneLoadsItsNextPage() {
        val items = titles(20)
        // hasMore is true so the row is allowed to ask for another page.
        val row = CatalogRow("addon", "Addon", "http://addon.invalid", "top", "Top", ContentType.MOVIE, items, hasMore = true)
        var loadMore = 0
        compose.setContent {
            // Set to true so the row takes its touch path, where no card takes focus.
            CompositionLocalProvider(LocalIsPhone provides true) {
                SysalinTheme { CatalogRowSection(catalogRow = row, title = "Top", onItemClick = {}, onLoadMore = { loadMore++ }) }
            }
        }
        compose.waitForIdle()
        // The first frame must not trigger paging by itself.
        assertEquals(0, loadMore)

        // A finger swipes the row to its last cards; no card takes focus on a phone.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(19)
        // Reaching the last index (19 of 20) should ask for exactly one page.
        compose.waitUntilRunningMain { loadMore == 1 }
    }

    @Test
    fun theDiscoverRowSwipedByTouchOnAPhoneAsksForItsNextPage() {
        val addon = Addon(
            id = "org.pages", name = "Pages", version = "1.0", description = null, logo = null, baseUrl = "http://addon.invalid",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "top", "Top")), types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        // The selected key matches the only DiscoverCatalog, so its results are the ones shown.
        val state = SearchUiState(
            discoverCatalogs = listOf(DiscoverCatalog("org.pages:movie:top", addon, addon.catalogs.first())),
            selectedDiscoverCatalogKey = "org.pages:movie:top",
            discoverResults = titles(20),
        )
        var nearEnd = 0
        compose.setContent {
            CompositionLocalProvider(LocalIsPhone provides true) {
                SysalinTheme {
                    DiscoverSection(state, PosterCardDefaults.Style, { false }, onItemClick = {}, onItemLongPress = {}, onNearEnd = { nearEnd++ })
                }
            }
        }
        compose.waitForIdle()
        // As with the row above, nothing is requested before the user scrolls.
        assertEquals(0, nearEnd)

        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(19)
        // Scrolling to the last of 20 results fires onNearEnd once.
        compose.waitUntilRunningMain { nearEnd == 1 }
    }

    /** The phone home's hero moved on to its second title; back from a title's page (the nav host brings it back) it shows that title still. */
    @Test
    fun backToThePhonesHomeItsHeroShowsTheTitleItShowed() {
        // Three titles with posters give the hero something to rotate through.
        val row = CatalogRow("xtream", "Xtream", "", "movie:20", "Ação", ContentType.MOVIE, titles(3).map { it.copy(poster = "http://img/${it.id}.jpg") })
        // Lets the test save the composition's state, then rebuild it from that saved state.
        val restoration = StateRestorationTester(compose)
        restoration.setContent {
            SysalinTheme { MobileHomeContent(listOf(row), null, emptyMap(), emptyMap(), onItemShown = {}, onOpen = {}, actions = {}) }
        }
        // True when any node shows the text, including nodes that are not displayed.
        fun shown(title: String) = compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
        compose.waitUntil(10_000) { shown("Title 1") }
        // The hero moves on by itself after nine seconds.
        compose.mainClock.advanceTimeBy(9_500)
        compose.waitUntil(10_000) { shown("Title 2") && !shown("Title 1") }

        // Disposes the content and restores it from saved state; the hero must stay on Title 2 and
        // not start over.
        restoration.emulateSavedInstanceStateRestore()
        compose.waitForIdle()
        assertEquals(true, shown("Title 2"))
    }

    /** A tap on the phone home's top bar (its logo) opens no title scrolled under the bar, out of sight; its icons still answer. */
    @Test
    fun aTapOnThePhonesTopBarOpensNoTitleScrolledUnderIt() {
        // Six rows of eight titles; ids get a row prefix, for example "2-tt3", so they stay
        // unique.
        val rows = (1..6).map { CatalogRow("xtream", "Xtream", "", "movie:$it", "Row $it", ContentType.MOVIE, titles(8).map { t -> t.copy(id = "$it-${t.id}") }) }
        val opened = mutableListOf<String>()
        var searched = 0
        compose.setContent {
            // The trailing actions lambda adds the search icon to the top bar, so the test can
            // check that icons still work.
            SysalinTheme { MobileHomeContent(rows, null, emptyMap(), emptyMap(), onItemShown = {}, onOpen = { opened += it.id }) { MobileTopIcon(Icons.Default.Search, "Buscar") { searched++ } } }
        }
        // A row's posters scrolled under the bar.
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        // Scrolls the first scrollable node to index 3, then 60 px further, so posters end up
        // under the bar.
        list.performScrollToIndex(3)
        list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 60f) }

        // A real touch at the logo's centre, where a poster lies underneath, must not open it.
        compose.onNodeWithContentDescription("Logo").performTouchInput { click() }
        compose.onNodeWithContentDescription("Buscar").performTouchInput { click() }
        compose.waitForIdle()
        assertEquals(emptyList<String>(), opened)
        // The search icon's tap is handled exactly once.
        assertEquals(1, searched)
    }
}
