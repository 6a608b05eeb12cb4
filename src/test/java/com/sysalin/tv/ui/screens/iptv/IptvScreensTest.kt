package com.sysalin.tv.ui.screens.iptv

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalView
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.LiveReminder
import com.sysalin.tv.core.iptv.LiveReminders
import java.io.InterruptedIOException
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isFocusable
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.unit.dp
import com.sysalin.tv.core.iptv.LocalIsPhone
import org.robolectric.annotation.GraphicsMode
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvContinueSyncEntryPoint
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.ParentalControl
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.NoLibrary
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.withComponentActivity
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import androidx.compose.runtime.mutableStateMapOf
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.IptvServer
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.XtreamId
import java.net.InetAddress
import java.net.ServerSocket
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.testutil.idleUntil

/**
 * The IPTV screens with the repository, panel and session store the IPTV routes get. The Xtream
 * server is a loopback one; this build's panel address is hidden, so the panel is never configured.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = IptvScreensTest.LiveApp::class, shadows = [IptvScreensTest.SchedulePageShadow::class])
class IptvScreensTest {
    // v2: the screens' effects resume on the main thread as on a device (the v1 rule's unconfined
    // dispatcher let them write state from IO threads, and the live categories rail could miss it).
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = XtreamLoopbackServer()
    private val store = IptvSessionStore(context)
    private val xtream = XtreamRepository(store)
    private val panel = PanelApi(context, store, xtream)
    // The account library the favourites of films and series go to (a test that lists them gives one of its own).
    private var library: com.sysalin.tv.domain.repository.LibraryRepository = NoLibrary
    private val favorites by lazy { IptvFavorites(context, library, xtream) }

    /** The schedule page's WebView: keeps the callback its script result goes to, as the page would answer it. */
    @Implements(WebView::class)
    class SchedulePageShadow : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            pageCallback = callback
        }

        companion object {
            @Volatile var pageCallback: ValueCallback<String>? = null
        }
    }

    /**
     * The application as Hilt's entry point sees it: the live screens fetch the continue-watching
     * sync through [IptvContinueSyncEntryPoint]. The sync never reads watch progress unless started.
     */
    class LiveApp : Application(), GeneratedComponentManager<Any> {
        private val component by lazy {
            val store = IptvSessionStore(this)
            val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
                error("watch progress is not read here: ${method.name}")
            } as WatchProgressRepository
            val sync = IptvContinueSync(this, PanelApi(this, store, XtreamRepository(store)), store, progress)
            object : IptvContinueSyncEntryPoint, GeneratedComponent {
                override fun continueSync() = sync
            }
        }

        override fun generatedComponent(): Any = component
    }

    @After
    fun tearDown() {
        SchedulePageShadow.pageCallback = null
        // The handoff is process-wide: a player a test left there (one that failed half-way) or the return mark Back
        // leaves must not reach the next test's live list.
        LivePlayerHandoff.take { true }?.player?.release()
        LivePlayerHandoff.takeReturn()
        // So is the search's prepared catalog, kept under the catalog version, which each test's new repository starts again.
        IptvKind.entries.forEach { SearchCatalogCache.drop(it) }
        server.close()
    }

    /** A view model store holding the IPTV nav model as its factory builds it, for the screens' hiltViewModel(). */
    private fun navModelOwner(): ViewModelStoreOwner {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val model = IptvNavViewModel(
            xtream, store, RetroCatalog(panel, store), FootballCatalog(panel), PaymentRepository(panel, store), panel,
            InAppYouTubeExtractor { _, _, _, _ -> true }, favorites,
        )
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        })[IptvNavViewModel::class.java]
        return owner
    }

    /** The back dispatcher of the content last shown through [showWithNavModel]. */
    private lateinit var back: OnBackPressedDispatcher

    /** [content] composed with the IPTV nav model the routes get (through [restoration] where given). */
    private fun showWithNavModel(restoration: StateRestorationTester? = null, content: @Composable () -> Unit) {
        val owner = navModelOwner()
        val routed = @Composable {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content)
        }
        if (restoration == null) rule.setContent(routed) else restoration.setContent(routed)
    }

    /** Signed in to the loopback server, the TV live list as its route composes it. */
    private fun showLiveTv(initialCategoryId: String? = null) {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        showWithNavModel {
            hostView = LocalView.current
            TvLiveScreen(initialCategoryId = initialCategoryId, initialChannelId = null, onBrowseItemClick = { _, _ -> })
        }
    }

    /** A live panel of one category, "Notícias", listing the channels [streams] holds when asked (id to category). */
    private fun liveServer(streams: List<Pair<String, String>>, shortEpg: (Long) -> String = { "[]" }) = LoopbackServer { exchange ->
        val query = exchange.requestURI.rawQuery.orEmpty()
        val now = System.currentTimeMillis() / 1000
        200 to when {
            "action=" !in query -> """{"user_info":{"username":"ana","auth":1,"status":"Active","exp_date":"${now + 86_400}"},"server_info":{"timestamp_now":$now,"timezone":"UTC"}}"""
            "action=get_live_categories" in query -> """[{"category_id":"10","category_name":"Notícias"}]"""
            "action=get_live_streams" in query -> JSONArray(streams.filter { "category_id=" !in query || "category_id=${it.second}" in query }
                .map { (id, category) -> JSONObject().put("stream_id", id.toInt()).put("name", "Canal $id").put("category_id", category) }).toString()
            "action=get_short_epg" in query -> shortEpg(now)
            else -> "[]"
        }
    }

    /** The phone live list as its route composes it (a server signed in to by the test). */
    private fun showPhoneLiveList() {
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(null, null, onItemClick = { _, _ -> }) }
    }

    @Test
    fun anOpenCatalogReloadsEveryFiveMinutes() {
        var reloads = 0
        rule.setContent { IptvRefreshEffect("srv") { reloads++ } }
        rule.waitForIdle()
        repeat(2) {
            rule.mainClock.advanceTimeBy(150_001)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150_001))
        }
        rule.waitForIdle()
        assertEquals(1, reloads)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun liveTvListsCategoriesAndShowsThePlayedChannelsGuide() {
        showLiveTv()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.onNodeWithText("Notícias").assertExists()
        // The adult category stays hidden by parental control.
        assertTrue(rule.onAllNodesWithTextCount("Adultos") == 0)

        // HD and FHD variants are one channel; OK plays it in the preview and its short EPG follows.
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
        rule.onNodeWithText("Giro Rápido", substring = true).assertExists()
        assertTrue(server.requests.any { "action=get_short_epg" in it && "stream_id=101" in it })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePreviewKeepsTheDisplayAwakeWhileAChannelPlaysInIt() {
        showLiveTv()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
        // A channel watched in the list is not put out by the TV's screen saver or sleep (the app's idle screen stays off here).
        assertTrue(rule.runOnIdle { hostView.rootView.playerViews().toList().let { it.isNotEmpty() && it.all { view -> view.keepScreenOn } } })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun liveTvCategoriesThatFailedToLoadComeOnceACatalogRefreshEnds() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        // The server is busy as Live TV opens (as the app's own refresh on opening starts): the categories fail.
        server.apiDown = true
        showWithNavModel { TvLiveScreen(initialCategoryId = null, initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { server.requests.any { "get_live_categories" in it } }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("Todos"))

        // The refresh ends with the server back: the rail lists the categories (it stayed empty until Live TV was left).
        server.apiDown = false
        runBlocking { xtream.refreshAllCatalogs() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
    }

    /** A channel a catalog refresh brought shows in the open TV live list (its channels read before stayed). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelACatalogRefreshBroughtShowsInTheOpenLiveTvList() {
        val streams = java.util.concurrent.CopyOnWriteArrayList(listOf("101" to "10"))
        liveServer(streams).use { list ->
            runBlocking { xtream.loginDirect(list.url, "ana", "s3nha") }
            showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal 101") == 1 }
            streams += "102" to "10"
            runBlocking { xtream.refreshCatalog(IptvKind.LIVE) {} }
            xtream.finishCatalogRefresh()
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("2. Canal 102") == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theCategoryAChannelPlaysFromPickedAfterACatalogRefreshShowsTheChannelItBrought() {
        val streams = java.util.concurrent.CopyOnWriteArrayList(listOf("101" to "10", "201" to "20"))
        liveServer(streams).use { list ->
            runBlocking { xtream.loginDirect(list.url, "ana", "s3nha") }
            showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal 101") == 1 && rule.onAllNodesWithTextCount("Todos") == 1 }
            rule.onNodeWithText("1. Canal 101").performClick()
            rule.onNodeWithText("Todos").performClick()
            streams += "102" to "10"
            runBlocking { xtream.refreshCatalog(IptvKind.LIVE) {} }
            xtream.finishCatalogRefresh()
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("Canal 102", substring = true) == 1 }
            // Back on "Notícias", where Canal 101 plays from: the refresh's channel is listed there too.
            rule.onNodeWithText("Notícias").performClick()
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("2. Canal 102") == 1 && rule.onAllNodesWithTextCount("Canal 201", substring = true) == 0 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryPickedOnLiveTvKeepsTheFocus() {
        showLiveTv()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 && rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        rule.onNodeWithText("Todos").assertIsFocused()
        // Down past "Favoritos" and "Notícias" to "Esportes", and OK picks it.
        rule.onRoot().performKeyInput { repeat(3) { pressKey(Key.DirectionDown) }; pressKey(Key.Enter) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Esporte Total") == 1 }
        rule.waitForIdle()
        rule.onNodeWithText("Esportes").assertIsFocused()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryPickedAgainOnLiveTvOpensAtTheTopOfItsChannels() {
        // Two categories of forty channels each, more than the screen shows.
        servingLists(
            "live",
            categories = """[{"category_id":"1","category_name":"Abertos"},{"category_id":"2","category_name":"Fechados"}]""",
            streams = { query -> JSONArray((1..80).map { id ->
                JSONObject().put("stream_id", id).put("name", if (id <= 40) "Aberto $id" else "Fechado $id").put("category_id", if (id <= 40) "1" else "2")
            }.filter { "category_id=" !in query || "category_id=${it.getString("category_id")}&" in "$query&" }).toString() },
        ) { long ->
            runBlocking { xtream.loginDirect(long.url, "ana", "s3nha") }
            showWithNavModel { TvLiveScreen(initialCategoryId = "1", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fechados") == 1 && rule.onAllNodesWithTextCount("1. Aberto 1") == 1 }
            rule.onNodeWithText("Fechados").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Fechado 41") == 1 }
            // Fechados is browsed down to its last channel, then Abertos (read before) is picked again.
            rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(". Fechado ", substring = true))).performScrollToNode(hasText("40. Fechado 80"))
            rule.onNodeWithText("Abertos").performClick()
            // It opened scrolled as far down as Fechados was, on its own last channels.
            rule.waitUntil(10_000) { rule.onAllNodesWithTextCount("1. Aberto 1") == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryPickedOnLiveTvShowsNoChannelsOfTheOneBeforeWhileItsOwnLoad() {
        // Esportes' channels are held until the end.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request -> if ("get_live_streams" in request && "category_id=11" in request) release.await() }
        try {
            showLiveTv(initialCategoryId = "10")
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 && rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
            rule.onNodeWithText("Esportes").performClick()
            rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it && "category_id=11" in it } }
            rule.waitForIdle()
            // A row there played Notícias' channel under Esportes.
            assertEquals(0, rule.onAllNodesWithTextCount("1. Jornal 24h"))
        } finally {
            release.countDown()
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Esporte Total") == 1 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryWhoseChannelsFailedIsLoadedAgainWhenPickedAgainOnLiveTv() {
        showLiveTv(initialCategoryId = "10")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 && rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        // The server is busy as Esportes is picked: its channels fail.
        server.apiDown = true
        rule.onNodeWithText("Esportes").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("503", substring = true) == 1 }
        // Back up, Esportes picked again loads its channels (the error stayed, whatever was pressed).
        server.apiDown = false
        rule.onNodeWithText("Esportes").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Esporte Total") == 1 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun tvFullScreenPressedTwiceLeavesTheLivePlayerThePlayerItTook() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        // The live player takes the handed over player as it comes in; the list still shows under it.
        var taken: ExoPlayer? = null
        showWithNavModel {
            TvLiveScreen(initialCategoryId = null, initialChannelId = null, onBrowseItemClick = { item, _ ->
                if (taken == null) taken = LivePlayerHandoff.take { it == item.id }?.player
            })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.onNodeWithText("1. Jornal 24h").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 }
        repeat(2) { rule.onNodeWithText("Tela cheia").performClick() }
        // Offered again, the player the live player took was released under it once the offer expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(taken!!.isReleased)
        taken!!.release()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelPickedOnTvWhileTheLivePlayerComesInIsNotLoadedIntoThePlayerItTook() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var taken: ExoPlayer? = null
        showWithNavModel {
            TvLiveScreen(initialCategoryId = null, initialChannelId = null, onBrowseItemClick = { item, _ ->
                if (taken == null) taken = LivePlayerHandoff.take { it == item.id }?.player
            })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.onNodeWithText("1. Jornal 24h").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 }
        // OK again on the channel playing goes fullscreen; Down and OK on the next row while the list still shows.
        rule.onNodeWithText("1. Jornal 24h").performClick()
        val playing = rule.runOnIdle { taken!!.currentMediaItem }
        rule.onNodeWithText("2. Esporte Total").performClick()
        // The live player's picture stays the channel it opened on (the row's channel was loaded into it).
        assertTrue(rule.runOnIdle { playing != null && taken!!.currentMediaItem === playing })
        taken!!.release()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheLivePlayerTheListOpensOnTheCategoryTheChannelPlayedFrom() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val restoration = StateRestorationTester(rule)
        var returnedCategory: String? = null
        showWithNavModel(restoration) {
            TvLiveScreen(initialCategoryId = returnedCategory, initialChannelId = null, onBrowseItemClick = { _, _ -> })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
        // "Esportes" is browsed after a channel of "Todos" went fullscreen; the player hands back "Todos".
        rule.onNodeWithText("Esportes").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Esporte Total") == 1 }
        returnedCategory = "__todos__"
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theFavouritesListFollowsTheStar() {
        showLiveTv(initialCategoryId = "__favoritos__")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Favoritos") and hasText("0")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Todos").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.onNodeWithText("Favorito").performClick()
        rule.waitUntilRunningMain { favorites.ids.value.isNotEmpty() }
        // Still under Todos, the rail no longer tells the none counted as the favourites opened first.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Favoritos") and hasText("0")).fetchSemanticsNodes().isEmpty() }
        // Back on the favourites (empty when the screen opened), the starred channel is listed and counted.
        rule.onNodeWithText("Favoritos").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 0 }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Favoritos") and hasText("1")).fetchSemanticsNodes().size == 1 }
        // The star took the channel with its variants: it is listed with both its qualities (HD, FHD), as under Todos.
        assertEquals(1, rule.onAllNodes(hasText("1. Jornal 24h") and hasText("2")).fetchSemanticsNodes().size)
    }

    /** A channel two categories list in two qualities, starred in one: its star in the other takes it off the favourites. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelStarredInOneQualityIsTakenOffByTheStarWhereAnotherCategoryListsItsOtherQuality() {
        val channels = listOf(Triple(1, "Globo FHD", "1"), Triple(2, "Globo HD", "2"), Triple(3, "Band HD", "2"))
        servingLists("live", """[{"category_id":"1","category_name":"Canais FHD"},{"category_id":"2","category_name":"Canais HD"}]""", { query ->
            JSONArray(channels.filter { "category_id=" !in query || "category_id=${it.third}" in query }
                .map { (id, name, category) -> JSONObject().put("stream_id", id).put("name", name).put("category_id", category) }).toString()
        }) { list ->
            runBlocking { xtream.loginDirect(list.url, "ana", "s3nha") }
            showWithNavModel { TvLiveScreen(initialCategoryId = "1", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Globo") == 1 }
            rule.onNodeWithText("1. Globo").performClick()
            rule.onNodeWithText("Favorito").performClick()
            rule.waitUntilRunningMain { favorites.ids.value.isNotEmpty() }
            rule.onNodeWithText("Canais HD").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Band") == 1 }
            rule.onNodeWithText("1. Globo").performClick()
            // The same channel, listed among the favourites under its FHD star: the star takes it off (it added the HD one, and
            // the channel stayed a favourite).
            rule.onNodeWithText("Favorito").performClick()
            rule.waitUntilRunningMain { favorites.ids.value.isEmpty() }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheLivePlayerALongListShowsAndFocusesTheChannelLeft() {
        // A category of forty channels, more than the screen shows.
        servingLists(
            "live",
            categories = """[{"category_id":"1","category_name":"Abertos"}]""",
            streams = { JSONArray((1..40).map { JSONObject().put("stream_id", it).put("name", "Canal $it").put("category_id", "1") }).toString() },
        ) { long ->
            val last = runBlocking {
                xtream.loginDirect(long.url, "ana", "s3nha")
                xtream.items(IptvKind.LIVE, "1").last()
            }
            // The player zapped down to the last channel and Back handed it back.
            showWithNavModel { TvLiveScreen(initialCategoryId = "1", initialChannelId = last.id, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("40. Canal 40") == 1 }
            rule.waitForIdle()
            rule.onNodeWithText("40. Canal 40").assertIsFocused()
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheLivePlayerACategoryPickedThatAlsoListsTheChannelLeftKeepsTheFocus() {
        val jornal = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10").first()
        }
        // Back from the player on Notícias' channel: the list focuses it.
        showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = jornal.id, onBrowseItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.isFocused("1. Jornal 24h") && rule.onAllNodesWithTextCount("Esportes") == 1 }
        // Left to the rail, Up to "Todos" (which lists the channel too), and OK picks it: the focus stays on the rail.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { !rule.isFocused("1. Jornal 24h") }
        rule.onRoot().performKeyInput { repeat(3) { pressKey(Key.DirectionUp) } }
        rule.waitUntil(30_000) { rule.isFocused("Todos") }
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        rule.onNodeWithText("Todos").assertIsFocused()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theStarTakesTheChannelPlayingWhileAnotherCategoryIsBrowsedAndAfterACatalogRefresh() {
        showLiveTv()
        // The categories can come after the channels.
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 && rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        // "Esportes" is browsed while Jornal 24h plays on; its name and star still show over the preview.
        rule.onNodeWithText("Esportes").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Esporte Total") == 1 }
        // A catalog refresh finishing meanwhile reads the lists again; the star still reaches the channel playing.
        xtream.finishCatalogRefresh()
        rule.waitForIdle()
        rule.onNodeWithText("Favorito").performClick()
        rule.waitUntilRunningMain { favorites.ids.value.isNotEmpty() }
        // The phone's list (another screen on the same favourites) and a restart's favourites have it too.
        assertTrue(runBlocking { xtream.items(IptvKind.LIVE, "__favoritos__") }.any { it.name.startsWith("Jornal 24h") })
        assertTrue(IptvFavorites(context, NoLibrary, XtreamRepository(store)).ids.value.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelUnstarredWhileItPlaysFromTheFavouritesIsStarredAgainByTheStar() {
        runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            favorites.toggle(IptvKind.LIVE, xtream.items(IptvKind.LIVE, "10").first())
        }
        showWithNavModel { TvLiveScreen(initialCategoryId = "__favoritos__", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.onNodeWithText("1. Jornal 24h").performClick()
        rule.onNodeWithText("Favorito").performClick()
        // Unstarred, it leaves the favourites' list and plays on in the preview.
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 0 }
        rule.onNodeWithText("Favorito").performClick()
        rule.waitUntilRunningMain { favorites.ids.value.isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryHiddenSinceItWasPickedGivesWayToTodosWhenLiveTvComesBack() {
        ParentalControl.init(context)
        ParentalControl.setAdultHidden(false)
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            val restoration = StateRestorationTester(rule)
            showWithNavModel(restoration) {
                TvLiveScreen(initialCategoryId = null, initialChannelId = null, onBrowseItemClick = { _, _ -> })
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Adultos XXX") == 1 }
            rule.onNodeWithText("Adultos XXX").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal Privê") == 1 }
            // Hidden in the settings; back on "Canais" (a root tab) the list restores its saved selection.
            ParentalControl.setAdultHidden(true)
            restoration.emulateSavedInstanceStateRestore()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        } finally {
            ParentalControl.setAdultHidden(true)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theProgrammeGuideLoadsEachChannelsSchedule() {
        showLiveTv()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Guia de programação").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã") == 1 }
        assertTrue(server.requests.any { "action=get_short_epg" in it && "stream_id=101" in it && "limit=24" in it })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theChannelPlayingPickedInTheGuideGoesOnWithoutStartingAgain() {
        val (channels, preview) = handedOverFirstChannel()
        showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = channels[0].id, onBrowseItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
        val playing = rule.runOnIdle { preview.currentMediaItem }
        rule.onNodeWithText("Guia de programação").performClick()
        val onAir = hasText("Edição da Manhã") and hasClickAction()
        rule.waitUntil(30_000) { rule.onAllNodes(onAir).fetchSemanticsNodes().size == 1 }
        // OK on its programme on air closes the guide on the channel, which goes on (it was loaded again: black, then buffering).
        rule.onNode(onAir).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Guia de programação") == 1 }
        assertTrue(rule.runOnIdle { preview.currentMediaItem === playing })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theProgrammeGuideClosedGivesTheFocusBackToItsButton() {
        showLiveTv()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 && rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        // From "Todos" over the channels to the guide's button (nothing plays yet, so it is the only one there).
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionRight) }
        rule.waitForIdle()
        rule.onNodeWithText("Guia de programação").assertIsFocused()
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        // The guide takes the focus on the first channel's row.
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Agendados (0)") == 1 && !rule.isFocused("Guia de programação") }

        rule.runOnUiThread { back.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Agendados (0)") == 0 }
        rule.waitForIdle()
        rule.onNodeWithText("Guia de programação").assertIsFocused()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuideOpenedOnAListWithoutChannelsTakesTheRemote() {
        // No favourite yet: the guide opened on the favourites lists no channel.
        showLiveTv(initialCategoryId = "__favoritos__")
        rule.waitUntil(30_000) { rule.isFocused("Todos") && rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.waitForIdle()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitUntil(30_000) { rule.isFocused("Guia de programação") }
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Agendados (0)") == 1 }
        rule.waitForIdle()
        // The focus is in the guide, on its tab: it stayed on the button behind, and the keys worked the hidden screen.
        rule.onNodeWithText("Agendados (0)").assertIsFocused()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuideOfACategoryWithoutChannelsSaysSoNotThatItLoads() {
        showLiveTv(initialCategoryId = "__favoritos__")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.onNodeWithText("Guia de programação").performClick()
        // "Carregando guia…" stayed for good: the list has no channel whose programme could be focused.
        rule.waitUntil(10_000) { rule.onAllNodesWithTextCount("Nenhum conteúdo nesta categoria.") == 1 }
        assertEquals(0, rule.onAllNodesWithTextCount("Carregando guia…"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuideOpenedInAGapOfTheScheduleFocusesTheProgrammeAfterIt() {
        // The programme before ended seconds ago, the next one starts in ten minutes.
        liveServer(listOf("101" to "10")) { now ->
            """{"epg_listings":[{"title":"Antes","start_timestamp":"${now - 3600}","stop_timestamp":"${now - 5}"},""" +
                """{"title":"Depois","start_timestamp":"${now + 600}","stop_timestamp":"${now + 4200}"}]}"""
        }.use { list ->
            runBlocking { xtream.loginDirect(list.url, "ana", "s3nha") }
            showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = null, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal 101") == 1 }
            rule.onNodeWithText("Guia de programação").performClick()
            // No programme took the focus: it stayed on the screen behind the guide.
            rule.waitUntil(10_000) { rule.isFocused("Depois") }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun leftAtTheGuidesEdgeInTheTvScaffoldLeavesTheRemoteInTheGuide() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val items = listOf(com.sysalin.tv.DrawerItem("home", "Início"), com.sysalin.tv.DrawerItem("iptv_live", "Canais"))
        showWithNavModel {
            com.sysalin.tv.TvSidebarScaffold(items, items.map { it.route }.toSet(), "iptv_live", { }) {
                TvLiveScreen(initialCategoryId = null, initialChannelId = null, onBrowseItemClick = { _, _ -> })
            }
        }
        rule.waitUntil(30_000) { rule.isFocused("Todos") && rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionRight); pressKey(Key.Enter) }
        rule.waitUntil(30_000) { rule.isFocused("Edição da Manhã") }
        // Left to the channel's name, then Left again at the guide's edge (held, as to go back in time), and Right.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { !rule.isFocused("Edição da Manhã") }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitForIdle()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitForIdle()
        // The guide keeps the remote: Right comes back to the programme (the sidebar had opened without the focus and,
        // open, took the key).
        assertTrue(rule.isFocused("Edição da Manhã"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuidesScheduledTabLeftOrEmptiedKeepsTheFocusOnTheTab() {
        val start = System.currentTimeMillis() / 1000 + 7200
        val reminder = LiveReminder(LiveReminder.epgId("101", start), LiveReminder.KIND_EPG, "Jogo da Noite", "Esporte Total", start * 1000, (start + 3600) * 1000, null, "101", "10")
        LiveReminders.toggle(context, reminder)
        try {
            showLiveTv()
            // The keys start from "Todos", focused once the categories are in (they can come after the channels).
            rule.waitUntil(30_000) { rule.isFocused("Todos") && rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
            rule.waitForIdle()
            rule.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionRight); pressKey(Key.Enter) }
            // The grid takes the focus on the first channel's programme once its schedule is in.
            rule.waitUntil(30_000) { rule.isFocused("Edição da Manhã") }
            // The scheduled tab opened: its list takes the focus on its reminder.
            rule.onNodeWithText("Agendados (1)").performClick()
            rule.waitUntil(30_000) { rule.isFocused("Jogo da Noite") }

            // Back leaves the tab for the grid: the focus stays on the tab, not on the rail behind the guide.
            rule.runOnUiThread { back.onBackPressed() }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jogo da Noite") == 0 }
            rule.waitForIdle()
            rule.onNodeWithText("Agendados (1)").assertIsFocused()

            // Back in the tab, the reminder removed: the focus stays in the guide, on the tab.
            rule.onRoot().performKeyInput { pressKey(Key.Enter) }
            rule.waitUntil(30_000) { rule.isFocused("Jogo da Noite") }
            rule.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.Enter) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Agendados (0)") == 1 }
            rule.waitForIdle()
            rule.onNodeWithText("Agendados (0)").assertIsFocused()
        } finally {
            LiveReminders.remove(context, reminder.id)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuideAndThePreviewTellTimesInTheZoneTheDeviceMovedTo() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            showLiveTv()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
            rule.onNodeWithText("Jornal 24h", substring = true).performClick()
            rule.onNodeWithText("Guia de programação").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã") > 0 }
            rule.runOnUiThread { back.onBackPressed() }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Agendados", substring = true) == 0 }

            // The device is moved to São Paulo's zone while the app lives on (Android sets the process's default zone then).
            TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
            rule.onNodeWithText("Guia de programação").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã") > 0 }
            rule.waitForIdle()
            // The programme on now began half an hour ago: the guide's cell and the preview's list behind it tell São Paulo's time.
            val began = LocalTime.now(ZoneId.of("America/Sao_Paulo")).minusMinutes(30)
            fun near(hhmm: String) = Math.floorMod(LocalTime.parse(hhmm).toSecondOfDay() / 60 - began.toSecondOfDay() / 60 + 2, 1440) <= 4
            val texts = rule.onAllNodes(hasText(":", substring = true)).fetchSemanticsNodes()
                .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
            assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d")) && near(it.take(5)) })
            assertTrue(texts.toString(), texts.any { it.endsWith("  Edição da Manhã") && near(it.take(5)) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGuidesTimeRulerFallsOnTheLocalHalfHoursInAZoneOffByAQuarter() {
        val zone = TimeZone.getDefault()
        try {
            // Kathmandu is UTC+05:45: UTC's half hours fall at a quarter past and to the hour there.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"))
            showLiveTv()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
            rule.onNodeWithText("Guia de programação").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã") > 0 }
            val hours = rule.onAllNodes(hasText(":", substring = true)).fetchSemanticsNodes()
                .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
                .filter { it.matches(Regex("\\d\\d:\\d\\d")) }
            // The ruler's six labels (the clock aside) tell the hours and half hours.
            assertTrue(hours.toString(), hours.count { it.endsWith(":00") || it.endsWith(":30") } >= 6)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun ComposeContentTestRule.isFocused(text: String) =
        onAllNodes(hasText(text) and androidx.compose.ui.test.isFocused()).fetchSemanticsNodes().isNotEmpty()

    /** The live player opened on the server's first channel, its guide ("Edição da Manhã") shown. */
    private lateinit var hostView: View

    private fun View.playerViews(): Sequence<PlayerView> =
        if (this is PlayerView) sequenceOf(this) else (this as? ViewGroup)?.children?.flatMap { it.playerViews() }.orEmpty()

    // The phone catalog's category list, or its grid once a category is open.
    private val catalogGrid = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    private fun catalogGridOffset() = rule.onNode(catalogGrid).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()

    /** Opens Notícias from its chip in the phone catalog and scrolls its grid down; gives the grid's offset. */
    private fun scrollNewsGridDown(): Float {
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 2 }
        rule.onAllNodesWithText("Notícias")[0].performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) > 0 }
        rule.onNode(catalogGrid).performTouchInput { swipeUp() }
        rule.waitForIdle()
        return catalogGridOffset().also { assertTrue(it > 0f) }
    }

    private fun showLivePlayerOnFirstChannel() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        rule.setContent {
            hostView = LocalView.current
            IptvLivePlayerScreen(xtream, channels[0].id, categoryId = null, onBack = {})
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
    }

    /** The live player on Canal 101 of the given list's category 10, once its number shows. */
    private fun showLivePlayerOnCanal101(url: String) {
        val first = runBlocking { xtream.loginDirect(url, "ana", "s3nha"); xtream.items(IptvKind.LIVE, "10").first() }
        rule.setContent { IptvLivePlayerScreen(xtream, first.id, categoryId = "10", onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal 101") == 1 }
    }

    /** The live player's channel list holds a channel a catalog refresh brought while it played (it stayed as it opened). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersChannelListHoldsAChannelACatalogRefreshBrought() {
        val streams = java.util.concurrent.CopyOnWriteArrayList(listOf("101" to "10"))
        liveServer(streams).use { list ->
            showLivePlayerOnCanal101(list.url)
            streams += "102" to "10"
            runBlocking { xtream.refreshCatalog(IptvKind.LIVE) {} }
            xtream.finishCatalogRefresh()
            rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("2. Canal 102") == 1 }
        }
    }

    /** A catalog refresh brings a channel while the live player's channel list is open. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersOpenChannelListTakesAChannelACatalogRefreshBrings() {
        val streams = java.util.concurrent.CopyOnWriteArrayList(listOf("101" to "10"))
        liveServer(streams).use { list ->
            showLivePlayerOnCanal101(list.url)
            rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Canal 101") == 2 }
            streams += "102" to "10"
            runBlocking { xtream.refreshCatalog(IptvKind.LIVE) {} }
            // The screen is laid out (as the display asks) between the frames that follow the refresh's end.
            rule.mainClock.autoAdvance = false
            xtream.finishCatalogRefresh()
            repeat(6) {
                shadowOf(Looper.getMainLooper()).idle()
                rule.onAllNodesWithTextCount("2. Canal 102")
                rule.mainClock.advanceTimeByFrame()
            }
            rule.mainClock.autoAdvance = true
            // The open list takes it (its count was read from the new list against rows built on the one before: it threw).
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("2. Canal 102") == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun livePlayerShowsTheChannelsGuideAndZapsToTheNextChannel() {
        showLivePlayerOnFirstChannel()
        // The channel's number comes with the channel list, which may load after the guide.
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        // The display stays awake while the channel plays (no screen-off or screensaver mid-programme).
        assertTrue(rule.runOnIdle { hostView.rootView.playerViews().toList().let { it.isNotEmpty() && it.all { view -> view.keepScreenOn } } })

        // Down zaps to the next channel of the list (the adult one stays hidden).
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitUntilRunningMain { server.requests.any { "action=get_short_epg" in it && "stream_id=111" in it } }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelZappedToInTheLivePlayerBecomesTheContinueEntry() {
        showLivePlayerOnFirstChannel()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.runOnIdle { assertEquals("Esporte Total", IptvContinueSync.from(context).entries.value.firstOrNull()?.name) }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun twoZapsPressedBeforeTheScreenCatchesUpMoveTwoChannels() {
        showLivePlayerOnFirstChannel()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        // Down pressed twice as fast as a held key repeats, both handled before a frame: over the two channels shown it
        // comes back to the first.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionDown) }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("2. Esporte Total"))
        assertEquals(1, rule.onAllNodesWithTextCount("1. Jornal 24h"))
    }

    /** The sports channel played over the news list, which does not hold it; Left shows the list ([listed] in it) once its channels are in, Left again closes it. */
    private fun playSportsOverTheNewsList(listed: String) {
        val sports = runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha"); xtream.items(IptvKind.LIVE, "11").single() }
        rule.setContent { IptvLivePlayerScreen(xtream, sports.id, categoryId = "10", onBack = {}) }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount(listed) == 1 }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount(listed) == 0 }
    }

    /** A channel opened over a list that does not hold it (a reminder kept under Favoritos, its star taken since). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun upOnAChannelItsListDoesNotHoldZapsToTheListsLastChannel() {
        IptvLiveSettings.setGroupVariants(false)
        try {
            playSportsOverTheNewsList(listed = "2. Jornal 24h FHD")

            rule.onRoot().performKeyInput { pressKey(Key.DirectionUp) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h HD") + rule.onAllNodesWithTextCount("2. Jornal 24h FHD") == 1 }
            rule.onNodeWithText("2. Jornal 24h FHD").assertExists()
        } finally {
            IptvLiveSettings.setGroupVariants(true)
        }
    }

    /** Right (manual quality) on a channel its list does not hold, as a reminder kept under Favoritos, its star taken since. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun rightOnAChannelItsListDoesNotHoldLeavesTheZapKeysWorking() {
        val auto = IptvLiveSettings.autoQuality.value
        val grouped = IptvLiveSettings.groupVariants.value
        IptvLiveSettings.setAutoQuality(false)
        IptvLiveSettings.setGroupVariants(true)
        try {
            playSportsOverTheNewsList(listed = "1. Jornal 24h")

            // Right shows no quality panel (no qualities are known for it); Down then zaps (it went to the unseen panel).
            rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
            rule.waitForIdle()
            rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
            rule.waitUntil(10_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        } finally {
            IptvLiveSettings.setAutoQuality(auto)
            IptvLiveSettings.setGroupVariants(grouped)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersChannelListThatFailedIsReadAgainWhenOpenedWithTheServerBack() {
        val channel = runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha"); xtream.items(IptvKind.LIVE, "10").first() }
        xtream.clearCache()
        // The server is busy as the player opens (from the home's continue row): its channel list fails.
        server.apiDown = true
        rule.setContent { IptvLivePlayerScreen(xtream, channel.id, categoryId = "10", onBack = {}) }
        rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it } }
        rule.waitForIdle()
        // Back up, Left opens the list with its channels (it stayed empty, and zapping did nothing, for good).
        server.apiDown = false
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 2 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersChannelListOpenedWhileItsChannelsLoadTakesTheFocusOnceTheyAreIn() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val id = XtreamId(store.session.value!!.activeServerKey, IptvKind.LIVE, "101").contentId
        // The channel comes with the list's player; the player's channel list is held at the server.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request -> if ("get_live_streams" in request) release.await() }
        try {
            LivePlayerHandoff.offer(stalledPlayer(id), id, null, false)
            rule.setContent { IptvLivePlayerScreen(xtream, id, categoryId = null, onBack = {}) }
            rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it } }
            rule.waitForIdle()
            // Left opens the list before its channels are in.
            rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
            rule.waitForIdle()
        } finally {
            release.countDown()
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        // Down goes through the list: from its first channel to the second.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { rule.isFocused("2. Esporte Total") }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersChannelListOpensOnTheChannelPlaying() {
        liveServer((101..140).map { "$it" to "10" }).use { list ->
            val channel = runBlocking { xtream.loginDirect(list.url, "ana", "s3nha"); xtream.items(IptvKind.LIVE, "10").first { it.name == "Canal 130" } }
            rule.setContent { IptvLivePlayerScreen(xtream, channel.id, categoryId = "10", onBack = {}) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("30. Canal 130") == 1 }
            rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
            // The list shows and focuses the channel playing, far down (it took the first: Down went from there).
            rule.waitUntil(30_000) { rule.isFocused("30. Canal 130") || rule.isFocused("1. Canal 101") }
            assertTrue(rule.isFocused("30. Canal 130"))
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theChannelPlayingPickedInTheLivePlayersListGoesOnWithoutStartingAgain() {
        showLivePlayerOnFirstChannel()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        val playing = rule.runOnIdle { hostView.rootView.playerViews().first().player!!.let { it to it.currentMediaItem } }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitUntil(30_000) { rule.isFocused("1. Jornal 24h") }
        // OK on its row closes the list on the channel, which goes on (it was loaded again: black, then buffering).
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        assertTrue(rule.runOnIdle { playing.first.currentMediaItem === playing.second })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheLivePlayerOverAScreenWithoutAPreviewItsSoundStops() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        var shown by mutableStateOf(true)
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            hostView = LocalView.current
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            // Opened from the home's continue row (or a search, a reminder): back shows a screen that takes no player.
            if (shown) IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = { shown = false })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        val playing = rule.runOnIdle { hostView.rootView.playerViews().first().player!! }

        rule.runOnUiThread { back.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 0 }
        // The player kept for the live list is silent until the list takes it: the channel is no longer heard over the home.
        assertEquals(0f, rule.runOnIdle { playing.volume })
        rule.runOnIdle { LivePlayerHandoff.take { true }?.player?.release() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theChannelZappedToInTheLivePlayerOutlivesAnActivityRecreate() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "__todos__")
        }
        val restoration = StateRestorationTester(rule)
        restoration.setContent { IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "__todos__", onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }

        // The route comes back with the channel it was opened on; the player goes on with the one zapped to.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("1. Jornal 24h"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aZappedToChannelDoesNotShowTheProgrammesOfTheChannelBeforeIt() {
        showLivePlayerOnFirstChannel()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 0 && rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        // The next channel's guide is asked of a server that takes the request and never answers.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            val slow = IptvServer("slow", "Slow", "http://127.0.0.1:${silent.localPort}", "ana", "s3nha")
            store.save(IptvSession(listOf(slow), slow.key))
            rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 0 }
        }
    }

    /** An Xtream server of one channel whose programme on now ends five seconds after its guide is first asked for ([ends]). */
    private fun endingProgrammeServer(ends: java.util.concurrent.atomic.AtomicLong) = LoopbackServer { exchange ->
        val query = exchange.requestURI.query.orEmpty()
        when {
            "action=get_live_categories" in query -> 200 to """[{"category_id":"1","category_name":"Canais","parent_id":0}]"""
            "action=get_live_streams" in query -> 200 to """[{"num":1,"name":"Canal Um","stream_type":"live","stream_id":101,"stream_icon":"","category_id":"1"}]"""
            "action=get_short_epg" in query -> {
                ends.compareAndSet(0, System.currentTimeMillis() / 1000 + 5)
                val end = ends.get()
                200 to JSONObject().put("epg_listings", JSONArray()
                    .put(JSONObject().put("title", "Fim de Tarde").put("start_timestamp", "${end - 3600}").put("stop_timestamp", "$end"))
                    .put(JSONObject().put("title", "Noite Adentro").put("start_timestamp", "$end").put("stop_timestamp", "${end + 3600}"))).toString()
            }
            else -> 200 to "[]"
        }
    }

    /** Signed in to [server] alone; the id of its channel, whose player (still loading) the list hands over. */
    private fun handedOverChannelOf(server: LoopbackServer): String {
        val srv = IptvServer("epg", "EPG", server.url, "ana", "s3nha")
        store.save(IptvSession(listOf(srv), srv.key))
        val id = XtreamId(srv.key, IptvKind.LIVE, "101").contentId
        LivePlayerHandoff.offer(stalledPlayer(id), id, "1", false)
        return id
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersInfoBarTellsTheProgrammeOnNowOnceTheOneItOpenedOnEnds() {
        val ends = java.util.concurrent.atomic.AtomicLong()
        endingProgrammeServer(ends).use { epg ->
            // The channel comes with the list's player, which goes on loading: nothing else changes on the screen.
            val id = handedOverChannelOf(epg)
            rule.setContent { IptvLivePlayerScreen(xtream, id, categoryId = null, onBack = {}) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Noite Adentro", substring = true) == 1 }
            // The bar stays shown (no key pressed) while the programme it opened on ends.
            rule.waitUntil(30_000) { System.currentTimeMillis() / 1000 > ends.get() }
            rule.mainClock.advanceTimeBy(30_000)
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Agora", substring = true) and hasText("Noite Adentro", substring = true), useUnmergedTree = true).fetchSemanticsNodes().size == 1 }
        }
    }

    /**
     * An Xtream server whose short guide answers from the programme on now, as servers do: its one programme ends five
     * seconds after the guide is first asked for ([ends]), then the next is on. A channel watched on runs out of what
     * was read at the start.
     */
    private fun runningOutGuideServer(ends: java.util.concurrent.atomic.AtomicLong) = LoopbackServer { exchange ->
        val query = exchange.requestURI.query.orEmpty()
        if ("action=get_live_categories" in query) return@LoopbackServer 200 to """[{"category_id":"1","category_name":"Canais","parent_id":0}]"""
        if ("action=get_live_streams" in query) return@LoopbackServer 200 to """[{"num":1,"name":"Canal Um","stream_type":"live","stream_id":101,"stream_icon":"","category_id":"1"}]"""
        if ("action=get_short_epg" !in query) return@LoopbackServer 200 to "[]"
        val now = System.currentTimeMillis() / 1000
        ends.compareAndSet(0, now + 5)
        val end = ends.get()
        val on = if (now < end) JSONObject().put("title", "Fim de Tarde").put("start_timestamp", "${end - 3600}").put("stop_timestamp", "$end")
        else JSONObject().put("title", "Noite Adentro").put("start_timestamp", "$end").put("stop_timestamp", "${end + 3600}")
        200 to JSONObject().put("epg_listings", JSONArray().put(on)).toString()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersInfoBarReadsTheGuideAgainOnceTheProgrammesItReadHaveEnded() {
        val ends = java.util.concurrent.atomic.AtomicLong()
        runningOutGuideServer(ends).use { epg ->
            val id = handedOverChannelOf(epg)
            rule.setContent { IptvLivePlayerScreen(xtream, id, categoryId = null, onBack = {}) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fim de Tarde", substring = true) == 1 }
            rule.waitUntil(30_000) { System.currentTimeMillis() / 1000 > ends.get() }
            // Read again a second after the end, before the bar's clock ticks (it told the programme begun "A seguir").
            rule.mainClock.advanceTimeBy(10_000)
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Agora", substring = true) and hasText("Noite Adentro", substring = true), useUnmergedTree = true).fetchSemanticsNodes().size == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aGuideThatFailedIsReadAgainWhenTheLivePlayersInfoBarIsShownAgain() {
        val reads = java.util.concurrent.atomic.AtomicInteger()
        // The server fails the channel's first guide read (busy), then answers.
        LoopbackServer { exchange ->
            val now = System.currentTimeMillis() / 1000
            if ("get_short_epg" !in exchange.requestURI.query.orEmpty()) 200 to "[]"
            else if (reads.getAndIncrement() == 0) 503 to ""
            else 200 to JSONObject().put("epg_listings", JSONArray()
                .put(JSONObject().put("title", "Fim de Tarde").put("start_timestamp", "${now - 60}").put("stop_timestamp", "${now + 3600}"))).toString()
        }.use { epg ->
            val id = handedOverChannelOf(epg)
            rule.setContent { IptvLivePlayerScreen(xtream, id, categoryId = null, onBack = {}) }
            rule.waitUntilRunningMain { reads.get() == 1 }
            rule.waitForIdle()
            // OK hides the bar, OK shows it again with the programmes (it stayed without them while the channel played).
            rule.onRoot().performKeyInput { pressKey(Key.Enter) }
            rule.waitForIdle()
            rule.onRoot().performKeyInput { pressKey(Key.Enter) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fim de Tarde", substring = true) == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePreviewReadsTheGuideAgainOnceTheProgrammesItReadHaveEnded() {
        val ends = java.util.concurrent.atomic.AtomicLong()
        runningOutGuideServer(ends).use { epg ->
            val id = handedOverChannelOf(epg)
            showWithNavModel { TvLiveScreen(initialCategoryId = "1", initialChannelId = id, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fim de Tarde", substring = true) == 1 }
            rule.waitUntil(30_000) { System.currentTimeMillis() / 1000 > ends.get() }
            rule.mainClock.advanceTimeBy(30_000)
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Noite Adentro", substring = true) == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewChannelTriedAgainWithTheServerBackShowsItsProgrammes() {
        previewChannelWhoseGuideFailedWithTheServerBack()
        // OK tries the channel again: its programmes come (none came while it played on).
        rule.onNodeWithText("1. Jornal 24h").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewChannelWhoseGuideFailedPickedAgainInTheGuideShowsItsProgrammes() {
        previewChannelWhoseGuideFailedWithTheServerBack()
        // The channel is picked again on its programme in the guide: the preview shows its programmes too.
        rule.onNodeWithText("Guia de programação").performClick()
        val onAir = hasText("Edição da Manhã") and hasClickAction()
        rule.waitUntil(30_000) { rule.onAllNodes(onAir).fetchSemanticsNodes().size == 1 }
        rule.onNode(onAir).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(onAir).fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Edição da Manhã", substring = true) == 1 }
    }

    /** The TV preview's first channel picked with the server unreachable (its guide and stream fail), then the server back. */
    private fun previewChannelWhoseGuideFailedWithTheServerBack() {
        showLiveTv(initialCategoryId = "10")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        server.apiDown = true
        rule.onNodeWithText("1. Jornal 24h").performClick()
        rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("Aperte OK para tentar de novo", substring = true) == 1 }
        server.apiDown = false
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePreviewsProgrammesLeaveTheOneThatEnded() {
        val ends = java.util.concurrent.atomic.AtomicLong()
        endingProgrammeServer(ends).use { epg ->
            // Back from the fullscreen player, the list takes its player back (still loading: nothing else changes on the screen).
            val id = handedOverChannelOf(epg)
            showWithNavModel { TvLiveScreen(initialCategoryId = "1", initialChannelId = id, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fim de Tarde", substring = true) == 1 }
            rule.waitUntil(30_000) { System.currentTimeMillis() / 1000 > ends.get() }
            rule.mainClock.advanceTimeBy(30_000)
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Fim de Tarde", substring = true) == 0 }
            rule.onNodeWithText("Noite Adentro", substring = true).assertExists()
        }
    }

    @Test
    fun thePhonesFavouritesListShowsAChannelStarredWhileItIsOpen() {
        val jornal = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10").filter { it.name.startsWith("Jornal 24h") }
        }
        showPhoneLiveList()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Favoritos") == 1 }
        rule.onNodeWithText("Favoritos").performClick()
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("Jornal 24h", substring = true))

        // The star over the channel playing toggles it as FavoriteToggleAction does.
        runBlocking { favorites.toggle(IptvKind.LIVE, jornal.first(), jornal.map { it.id }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
    }

    @Test
    fun backFromTheLivePlayerOpenedOverThePhonesCategoryListItOpensTheChannelsCategory() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val restoration = StateRestorationTester(rule)
        var returnedCategory: String? = null
        showWithNavModel(restoration) {
            com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(returnedCategory, null, onItemClick = { _, _ -> })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
        // The category list showed under the top player when it went fullscreen; the player hands back "Notícias".
        returnedCategory = "10"
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aCategoryOpenedOnThePhonesLiveListShowsNoChannelsOfTheOneBeforeWhileItsOwnLoad() {
        // The whole list (the index "Todos" builds) and Esportes' channels are held until the end.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request ->
            if ("get_live_streams" in request && ("category_id=11" in request || "category_id" !in request)) release.await()
        }
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
            rule.onNodeWithText("Notícias").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
            // Back to the categories, Esportes opens while its channels load.
            rule.onNodeWithText("Notícias", substring = true).performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
            rule.onNodeWithText("Esportes").performClick()
            rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it && "category_id=11" in it } }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithTextCount("Jornal 24h", substring = true))
        } finally {
            release.countDown()
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esporte Total", substring = true) == 1 }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aChannelListThatFailedTakesItsErrorAwayWhenThePhoneGoesBackToTheCategories() {
        // The whole list (the index) is held, and the server drops the request for Esportes' channels.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request ->
            if ("get_live_streams" in request && "category_id" !in request) release.await()
            check("get_live_streams" !in request || "category_id=11" !in request) { "dropped" }
        }
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
            rule.onNodeWithText("Esportes").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("servidor", substring = true) == 1 }
            rule.runOnUiThread { back.onBackPressed() }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithTextCount("servidor", substring = true))
        } finally {
            release.countDown()
        }
    }

    /** The categories' counts come from the whole list: a server that drops it leaves a category's channels shown without an error. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun theCountsFailingOnThePhonesLiveListPutNoErrorOverTheChannelsShown() {
        // The whole list (asked for with no category, or for every one) is held, then dropped.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request ->
            if ("get_live_streams" in request && !Regex("category_id=1").containsMatchIn(request)) { release.await(); error("dropped") }
        }
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        showPhoneLiveList()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
        rule.onNodeWithText("Notícias").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        release.countDown()
        // The counts' download (the screen's, shared) has failed once this one has.
        runBlocking { runCatching { xtream.categoryCounts(IptvKind.LIVE) } }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("servidor", substring = true))
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun thePhonesLiveListLeavesACategoryHiddenByParentalControlForTheCategoryList() {
        ParentalControl.init(context)
        ParentalControl.setAdultHidden(false)
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Adultos XXX") == 1 }
            rule.onNodeWithText("Adultos XXX").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal Privê") == 1 }
            ParentalControl.setAdultHidden(true)
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
        } finally {
            ParentalControl.setAdultHidden(true)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun thePhonesLiveSearchFindsAChannelTypedWithoutItsAccentOrCase() {
        ParentalControl.init(context)
        ParentalControl.setAdultHidden(false)
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Adultos XXX") == 1 }
            // Typed as a keyboard without accents gives it; the IPTV search matches names the same way.
            rule.onNode(hasSetTextAction()).performTextInput("PRIVE")
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal Privê") == 1 }
        } finally {
            ParentalControl.setAdultHidden(true)
        }
    }

    /** Back from a category's channels, the phone's category list is where it was scrolled (it came back at its top). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun backFromACategorysChannelsThePhonesCategoryListIsWhereItWasScrolled() {
        val groups = 1..30
        servingLists(
            "live",
            JSONArray(groups.map { JSONObject().put("category_id", "$it").put("category_name", "Grupo $it") }).toString(),
            { query ->
                JSONArray(groups.filter { "category_id=" !in query || Regex("category_id=$it(&|$)").containsMatchIn(query) }
                    .map { JSONObject().put("stream_id", 100 + it).put("name", "Canal do grupo $it").put("category_id", "$it") }).toString()
            },
        ) { lists ->
            runBlocking { xtream.loginDirect(lists.url, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Grupo 1") == 1 }
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Grupo 28"))
            rule.onNodeWithText("Grupo 28").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal do grupo 28") == 1 }

            rule.runOnUiThread { back.onBackPressed() }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal do grupo 28") == 0 }
            rule.waitForIdle()
            assertEquals(1, rule.onAllNodesWithTextCount("Grupo 28"))
        }
    }

    /** A category a catalog refresh left without channels loses its count on the phone's open live list (it kept the old one). */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aCategoryEmptiedByACatalogRefreshLosesItsCountOnThePhonesLiveList() {
        val streams = java.util.concurrent.CopyOnWriteArrayList(listOf("101" to "10", "111" to "11"))
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            val now = System.currentTimeMillis() / 1000
            200 to when {
                "action=" !in query -> """{"user_info":{"username":"ana","auth":1,"status":"Active","exp_date":"${now + 86_400}"},"server_info":{"timestamp_now":$now,"timezone":"UTC"}}"""
                "action=get_live_categories" in query -> """[{"category_id":"10","category_name":"Notícias"},{"category_id":"11","category_name":"Esportes"}]"""
                "action=get_live_streams" in query -> JSONArray(streams.filter { "category_id=" !in query || "category_id=${it.second}" in query }
                    .map { (id, category) -> JSONObject().put("stream_id", id.toInt()).put("name", "Canal $id").put("category_id", category) }).toString()
                else -> "[]"
            }
        }.use { list ->
            runBlocking { xtream.loginDirect(list.url, "ana", "s3nha") }
            showPhoneLiveList()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1") == 2 }
            streams.removeAll { it.second == "11" }
            runBlocking { xtream.refreshCatalog(IptvKind.LIVE) {} }
            xtream.finishCatalogRefresh()
            rule.waitUntilRunningMain { rule.onAllNodesWithTextCount("1") == 1 }
            rule.onNodeWithText("Esportes").assertExists()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aChannelPlayedFromThePhonesFavouritesGoesFullscreenOnTheFavouritesList() {
        val jornal = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10").filter { it.name.startsWith("Jornal 24h") }
        }
        runBlocking { favorites.toggle(IptvKind.LIVE, jornal.first(), jornal.map { it.id }) }
        var openedCategory: String? = null
        showWithNavModel {
            com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(null, null, onItemClick = { _, category -> openedCategory = category })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Favoritos") == 1 }
        rule.onNodeWithText("Favoritos").performClick()
        // A tap plays the channel in the top player, a second tap on its row takes it fullscreen.
        val row = hasText("Jornal 24h", substring = true) and hasClickAction()
        rule.waitUntil(30_000) { rule.onAllNodes(row).fetchSemanticsNodes().size == 1 }
        rule.onNode(row).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 2 }
        rule.onNode(row).performClick()
        rule.waitUntilRunningMain { openedCategory != null }
        // The player zaps through (and hands back) the favourites, as the TV list's does.
        assertEquals("__favoritos__", openedCategory)
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun theTopPlayerTappedOverAnotherCategoryGoesFullscreenOnTheChannelsListAndComesBackToIt() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var opened: Pair<String, String>? = null
        var returned: Pair<String, String>? = null
        val restoration = StateRestorationTester(rule)
        showWithNavModel(restoration) {
            com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(returned?.second, returned?.first, onItemClick = { item, category -> opened = item.id to category })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
        rule.onNodeWithText("Notícias").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 2 }
        // Esportes is opened while Jornal 24h plays on in the top player, which is tapped to go fullscreen.
        rule.onNodeWithText("‹  Notícias").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esportes") == 1 }
        rule.onNodeWithText("Esportes").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esporte Total") == 1 }
        rule.onRoot().performTouchInput { click(Offset(centerX, width * 9f / 32f)) }
        rule.waitUntilRunningMain { opened != null }
        // The player zaps through the list the channel is in, and Back hands it back there with its name and star.
        assertEquals("10", opened!!.second)
        returned = opened
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 2 }
        assertEquals(0, rule.onAllNodesWithTextCount("Escolha um canal"))
    }

    /** Tapped twice, the phone's top player goes fullscreen once: the live player keeps the player it took at the first tap. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun theTopPlayerTappedTwiceLeavesTheLivePlayerThePlayerItTook() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        // The live player takes the handed over player as it comes in; the list still shows under it.
        var taken: ExoPlayer? = null
        showWithNavModel {
            com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(null, null, onItemClick = { item, _ ->
                if (taken == null) taken = LivePlayerHandoff.take { it == item.id }?.player
            })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Notícias") == 1 }
        rule.onNodeWithText("Notícias").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 2 }
        repeat(2) { rule.onRoot().performTouchInput { click(Offset(centerX, width * 9f / 32f)) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(taken!!.isReleased)
        taken!!.release()
    }

    /** Another channel tapped as the top player goes fullscreen (the list still shows) leaves the live player on its channel. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aChannelTappedAsTheTopPlayerGoesFullscreenLeavesTheLivePlayerOnItsChannel() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var taken: ExoPlayer? = null
        showWithNavModel {
            com.sysalin.tv.ui.screens.mobile.MobileLiveScreen(null, null, onItemClick = { item, _ ->
                if (taken == null) taken = LivePlayerHandoff.take { it == item.id }?.player
            })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Todos") == 1 }
        rule.onNodeWithText("Todos").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Esporte Total") == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) == 2 }
        rule.onRoot().performTouchInput { click(Offset(centerX, width * 9f / 32f)) }
        val channel = taken!!.currentMediaItem?.localConfiguration?.uri
        rule.onNodeWithText("Esporte Total").performClick()
        rule.waitForIdle()
        assertEquals(channel, taken!!.currentMediaItem?.localConfiguration?.uri)
        taken!!.release()
    }

    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun aCategoryOpenedFromItsRowTitleOpensAtTheTopOfItsGrid() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.LIVE, onItemClick = { _, _ -> }) }
        // Notícias opened from its chip, its grid scrolled down.
        scrollNewsGridDown()

        rule.runOnUiThread { back.onBackPressed() }
        // The row's title, not its chip.
        val title = hasText("Esportes") and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h") == 1 }
        rule.onNode(catalogGrid).performScrollToNode(title)
        rule.onNode(title).performClick()
        rule.waitForIdle()
        assertEquals(0f, catalogGridOffset())
    }

    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun backToThePhonesCatalogItsCategoryGridComesBackScrolledWhereItWas() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val restoration = StateRestorationTester(rule)
        showWithNavModel(restoration) { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.LIVE, onItemClick = { _, _ -> }) }
        val scrolled = scrollNewsGridDown()

        // As the nav host brings the catalog back from a title's page: its saved state, its items loaded again.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) > 0 }
        rule.waitForIdle()
        assertEquals(scrolled, catalogGridOffset())
    }

    /** Home and back: the phone catalog reloads the open category's items; its grid stays where it was. */
    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun backFromHomeThePhonesCategoryGridStaysWhereItWas() {
        val app = showPhoneCatalogInApp(server.baseUrl)
        val scrolled = scrollNewsGridDown()
        val newsFetches = { server.requests.count { "action=get_live_streams" in it && "category_id=10" in it } }
        val before = newsFetches()

        rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.RESUMED }
        rule.waitUntil(30_000) { newsFetches() > before }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h", substring = true) > 0 }
        rule.waitForIdle()
        assertEquals(scrolled, catalogGridOffset())
    }

    /** Home and back: the phone catalog's rows load again; the list of rows stays where it was scrolled (it moved as they emptied). */
    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun backFromHomeThePhonesCategoryRowsStayWhereTheyWere() {
        val app = showPhoneCatalogInApp(server.baseUrl)
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h") == 1 }
        rule.onNode(catalogGrid).performTouchInput { swipeUp() }
        rule.waitForIdle()
        val scrolled = catalogGridOffset().also { assertTrue(it > 0f) }
        val newsFetches = { server.requests.count { "action=get_live_streams" in it && "category_id=10" in it } }
        val before = newsFetches()

        rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.RESUMED }
        rule.waitUntil(30_000) { newsFetches() > before }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h") + rule.onAllNodesWithTextCount("Esporte Total") > 0 }
        // The rows come back one by one and the place is applied as they come: wait for it, not for the first row.
        rule.waitUntil(30_000) { catalogGridOffset() == scrolled }
    }

    /** Home and back: the phone catalog's rows load again; a row scrolled along stays where it was (it went back to its first title). */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun backFromHomeARowScrolledAlongThePhonesCatalogStaysWhereItWas() {
        val names = listOf("Alfa", "Beta", "Gama", "Delta", "Sigma", "Ômega", "Norte", "Sul", "Leste", "Oeste", "Vale", "Serra")
        val fetches = java.util.concurrent.atomic.AtomicInteger()
        servingLists(
            "live",
            """[{"category_id":"10","category_name":"Notícias"}]""",
            { query -> if ("category_id=10" in query) fetches.incrementAndGet(); JSONArray(names.mapIndexed { i, name -> JSONObject().put("stream_id", 101 + i).put("name", "Rede $name").put("category_id", "10") }).toString() },
        ) { lists ->
            val app = showPhoneCatalogInApp(lists.url)
            // The row of Notícias, not the chips' row.
            val row = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and !hasAnyDescendant(hasText("Todos"))
            val offset = { rule.onNode(row).fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value() }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Rede Alfa") == 1 }
            rule.onNode(row).performScrollToIndex(8)
            rule.waitForIdle()
            val scrolled = offset().also { assertTrue(it > 0f) }
            val before = fetches.get()

            rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
            rule.runOnIdle { app.registry.currentState = Lifecycle.State.RESUMED }
            rule.waitUntil(30_000) { fetches.get() > before }
            rule.waitUntil(30_000) { names.any { rule.onAllNodesWithTextCount("Rede $it") == 1 } }
            rule.waitForIdle()
            assertEquals(scrolled, offset())
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun backToThePhonesCatalogItsCategoryRowsComeBackScrolledWhereTheyWere() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val restoration = StateRestorationTester(rule)
        showWithNavModel(restoration) { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.LIVE, onItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h") == 1 }
        rule.onNode(catalogGrid).performTouchInput { swipeUp() }
        rule.waitForIdle()
        val scrolled = catalogGridOffset().also { assertTrue(it > 0f) }

        // As the nav host brings the catalog back from a title's page: its saved state, its rows loaded again.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jornal 24h") + rule.onAllNodesWithTextCount("Esporte Total") > 0 }
        // The rows come back one by one and the place is applied as they come: wait for it, not for the first row.
        rule.waitUntil(30_000) { catalogGridOffset() == scrolled }
    }

    @Test
    fun thePhonesLiveListLoadedAfterAFailureNoLongerShowsTheError() {
        XtreamLoopbackServer().use { down ->
            runBlocking { xtream.loginDirect(down.baseUrl, "ana", "s3nha") }
        }
        showPhoneLiveList()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("servidor", substring = true) == 1 }
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Favoritos") == 1 }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithTextCount("servidor", substring = true))
    }

    /** A films server whose films don't come (no hero): the phone catalog's chips show below its top bar (they lay under it). */
    @Test
    fun aPhoneCatalogWithoutAHeroShowsItsChipsBelowItsTopBar() {
        servingLists("vod", """[{"category_id":"20","category_name":"Ação"}]""", { "[]" }) { lists ->
            runBlocking { xtream.loginDirect(lists.url, "ana", "s3nha") }
            showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.MOVIE, onItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Ação") == 1 }
            assertTrue(rule.onNodeWithText("Ação").fetchSemanticsNode().boundsInRoot.top >= with(rule.density) { 56.dp.toPx() })
        }
    }

    /** "Atualizar" on the phone's films while the server is down: the films shown come back from their saved copy (the catalog emptied). */
    @Test
    fun thePhonesAtualizarWithTheServerDownKeepsTheFilmsItShowed() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.MOVIE, onItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Corrida Final") > 0 }

        server.apiDown = true
        val asked = { server.requests.count { "action=get_vod_streams" in it && "category_id=20" in it } }
        val before = asked()
        rule.onNode(hasContentDescription("Atualizar")).performClick()
        // The row emptied by the reload asks the server again, which fails: the saved films come back.
        rule.waitUntil(30_000) { asked() > before }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Corrida Final") > 0 }
    }

    /** Signed in, the live channels of category 10, and the first one's [stalledPlayer] handed over from [categoryId]'s list. */
    private fun handedOverFirstChannel(categoryId: String? = "10"): Pair<List<IptvItem>, ExoPlayer> {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        val preview = stalledPlayer(channels[0].id)
        LivePlayerHandoff.offer(preview, channels[0].id, categoryId, false)
        return channels to preview
    }

    /** A live player on channel [id] whose source never answers nor fails: it stays loading, set to play. */
    private fun stalledPlayer(id: String): ExoPlayer {
        val stalled = DataSource.Factory {
            object : BaseDataSource(true) {
                override fun open(dataSpec: DataSpec): Long = try {
                    Thread.sleep(60_000); 0
                } catch (e: InterruptedException) {
                    throw InterruptedIOException()
                }
                override fun read(buffer: ByteArray, offset: Int, length: Int): Int = C.RESULT_END_OF_INPUT
                override fun getUri(): Uri? = null
                override fun close() {}
            }
        }
        val preview = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(stalled)).build()
        preview.setMediaItem(liveItem(xtream, id))
        preview.prepare()
        return preview
    }

    /** The app's lifecycle as the live screens see it, started and resumed; a test moves it to the background and back. */
    /** The phone's live catalog logged in to the list server at [url], under an app lifecycle (for Home and back). */
    private fun showPhoneCatalogInApp(url: String) = appLifecycle().also { app ->
        runBlocking { xtream.loginDirect(url, "ana", "s3nha") }
        showWithNavModel {
            CompositionLocalProvider(LocalLifecycleOwner provides app) {
                com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.LIVE, onItemClick = { _, _ -> })
            }
        }
    }

    private fun appLifecycle() = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** Home: the channel is no longer heard behind the launcher; back in the app it plays on. */
    private fun assertPausedInTheBackgroundAndPlayingOnReturn(app: LifecycleRegistry, player: ExoPlayer) {
        rule.runOnIdle { app.currentState = Lifecycle.State.CREATED }
        assertFalse(rule.runOnIdle { player.playWhenReady })
        rule.runOnIdle { app.currentState = Lifecycle.State.RESUMED }
        assertTrue(rule.runOnIdle { player.playWhenReady })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePreviewPausesInTheBackgroundAndPlaysOnReturn() {
        // Back from the fullscreen player, the list plays the channel in its preview.
        val (channels, preview) = handedOverFirstChannel()
        val app = appLifecycle()
        showWithNavModel {
            CompositionLocalProvider(LocalLifecycleOwner provides app) {
                TvLiveScreen(initialCategoryId = "10", initialChannelId = channels[0].id, onBrowseItemClick = { _, _ -> })
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 }

        assertPausedInTheBackgroundAndPlayingOnReturn(app.registry, preview)

        // Handed over to the fullscreen player, the list leaving it (its stop) does not pause it there.
        rule.onNodeWithText("Tela cheia").performClick()
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
        assertTrue(rule.runOnIdle { preview.playWhenReady })
        rule.runOnIdle { LivePlayerHandoff.take { true }?.player?.release() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewChannelReconnectingAsTheAppGoesToTheBackgroundIsTriedAgainOnReturnNotBehindTheLauncher() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        // The channel's source fails once the app is in the background (a server refusing it); each try is counted.
        val failNow = java.util.concurrent.CountDownLatch(1)
        val tries = java.util.concurrent.atomic.AtomicInteger()
        val refused = DataSource.Factory {
            object : BaseDataSource(true) {
                override fun open(dataSpec: DataSpec): Long {
                    tries.incrementAndGet()
                    if (!failNow.await(60, java.util.concurrent.TimeUnit.SECONDS)) throw InterruptedIOException()
                    throw java.io.FileNotFoundException("refused")
                }
                override fun read(buffer: ByteArray, offset: Int, length: Int): Int = C.RESULT_END_OF_INPUT
                override fun getUri(): Uri? = null
                override fun close() {}
            }
        }
        val preview = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(refused)).build()
        preview.setMediaItem(liveItem(xtream, channels[0].id))
        preview.prepare()
        LivePlayerHandoff.offer(preview, channels[0].id, "10", false)
        val app = appLifecycle()
        showWithNavModel {
            CompositionLocalProvider(LocalLifecycleOwner provides app) {
                TvLiveScreen(initialCategoryId = "10", initialChannelId = channels[0].id, onBrowseItemClick = { _, _ -> })
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 && tries.get() == 1 }
        // The source fails while the list shows; Home is pressed during the second its reconnect waits.
        rule.mainClock.autoAdvance = false
        failNow.countDown()
        rule.waitUntil(30_000) { rule.runOnIdle { preview.playerError != null } }
        rule.mainClock.advanceTimeByFrame()
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
        rule.mainClock.advanceTimeBy(3_000)
        rule.waitForIdle()
        // The channel is not started again behind the launcher.
        assertFalse(rule.runOnIdle { preview.playWhenReady })
        assertEquals(1, tries.get())

        // Back in the app it is tried again.
        rule.mainClock.autoAdvance = true
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.RESUMED }
        rule.waitUntil(30_000) { tries.get() >= 2 }
        assertTrue(rule.runOnIdle { preview.playWhenReady })
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun anotherChannelPickedWhileThePreviewWaitsToReconnectIsLoadedOnce() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "__todos__")
        }
        // The first channel's source fails on cue; the second's opens are counted and held (it is still loading).
        val failNow = java.util.concurrent.CountDownLatch(1)
        val hold = java.util.concurrent.CountDownLatch(1)
        val secondOpens = java.util.concurrent.atomic.AtomicInteger()
        val sources = DataSource.Factory {
            object : BaseDataSource(true) {
                override fun open(dataSpec: DataSpec): Long {
                    val second = "/111." in dataSpec.uri.toString()
                    if (second) secondOpens.incrementAndGet()
                    if (!(if (second) hold else failNow).await(60, java.util.concurrent.TimeUnit.SECONDS) || second) throw InterruptedIOException()
                    throw java.io.FileNotFoundException("refused")
                }
                override fun read(buffer: ByteArray, offset: Int, length: Int): Int = C.RESULT_END_OF_INPUT
                override fun getUri(): Uri? = null
                override fun close() {}
            }
        }
        val preview = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(sources)).build()
        preview.setMediaItem(liveItem(xtream, channels[0].id))
        preview.prepare()
        LivePlayerHandoff.offer(preview, channels[0].id, "__todos__", false)
        try {
            showWithNavModel { TvLiveScreen(initialCategoryId = "__todos__", initialChannelId = channels[0].id, onBrowseItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 && rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
            rule.mainClock.autoAdvance = false
            failNow.countDown()
            rule.waitUntil(30_000) { rule.runOnIdle { preview.playerError != null } }
            rule.mainClock.advanceTimeByFrame()
            // Another channel is picked during the second the reconnect waits.
            rule.onNodeWithText("2. Esporte Total").performClick()
            rule.waitUntil(30_000) { secondOpens.get() == 1 }
            rule.mainClock.advanceTimeBy(3_000)
            rule.waitForIdle()
            // The ended wait gets a bounded chance to load the channel again.
            runCatching { rule.waitUntil(3_000) { secondOpens.get() > 1 } }
            assertEquals(1, secondOpens.get())
        } finally {
            hold.countDown()
        }
    }

    @Test
    fun thePhonesTopPlayerPausesInTheBackgroundAndPlaysOnReturn() {
        // Back from the fullscreen player, the top player plays the channel.
        val (channels, preview) = handedOverFirstChannel()
        val app = appLifecycle()
        showWithNavModel {
            CompositionLocalProvider(LocalLifecycleOwner provides app) {
                com.sysalin.tv.ui.screens.mobile.MobileLiveScreen("10", channels[0].id, onItemClick = { _, _ -> })
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("★") == 1 }
        assertPausedInTheBackgroundAndPlayingOnReturn(app.registry, preview)
    }

    @Test
    fun thePhonesTopPlayerWhoseStreamEndedOffersToTryAgain() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        // Back from the fullscreen player, the top player plays the channel; its source gives a tenth of a second and ends.
        val (preview, opens) = endingPreview(channels[0].id)
        LivePlayerHandoff.offer(preview, channels[0].id, "10", false)
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileLiveScreen("10", channels[0].id, onItemClick = { _, _ -> }) }
        idleUntil { preview.playbackState == androidx.media3.common.Player.STATE_ENDED }
        // The ended channel says so and a tap opens it again (it stayed black and silent, without a word).
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Toque para tentar de novo", substring = true) == 1 }
        val opened = opens.get()
        rule.onNodeWithText("Toque para tentar de novo", substring = true).performClick()
        rule.waitUntilRunningMain { opens.get() > opened }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayerPausesInTheBackgroundAndPlaysOnReturn() {
        val (channels, preview) = handedOverFirstChannel()
        val app = appLifecycle()
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            CompositionLocalProvider(LocalLifecycleOwner provides app) {
                IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = {})
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        assertPausedInTheBackgroundAndPlayingOnReturn(app.registry, preview)

        // Back hands the player to the list, whose preview takes it: the player route's stop that follows leaves it playing.
        rule.runOnUiThread { back.onBackPressed() }
        rule.runOnIdle { LivePlayerHandoff.take { true } }
        rule.runOnIdle { app.registry.currentState = Lifecycle.State.CREATED }
        assertTrue(rule.runOnIdle { preview.playWhenReady })
        rule.runOnIdle { preview.release() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelPausedInTheLivePlayerAndLeftPlaysOnInTheListFromTheLiveEdge() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        // The list's player hands over the channel: a minute of silence, whose only renderer takes no sound, so the
        // player runs on the test's clock (the looper's), not on how fast an audio track takes its bytes.
        val wav = java.nio.ByteBuffer.allocate(44 + 480_000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + 480_000); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(480_000)
        }.array()
        val preview = ExoPlayer.Builder(context, { h, _, _, _, m -> arrayOf(androidx.media3.exoplayer.metadata.MetadataRenderer(m, h.looper)) })
            .setMediaSourceFactory(DefaultMediaSourceFactory(DataSource.Factory { androidx.media3.datasource.ByteArrayDataSource(wav) })).build()
        preview.setMediaItem(liveItem(xtream, channels[0].id))
        preview.prepare()
        preview.play()
        LivePlayerHandoff.offer(preview, channels[0].id, "10", false)
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = {})
        }
        idleUntil { preview.isPlaying && preview.currentPosition >= 3_000 }
        // Paused with the remote's Play/Pause, then Back to the list, whose preview takes the player.
        rule.onRoot().performKeyInput { pressKey(Key.MediaPlayPause) }
        rule.runOnIdle { assertFalse(preview.playWhenReady) }
        rule.runOnUiThread { back.onBackPressed() }
        val taken = rule.runOnIdle { LivePlayerHandoff.take { true }!!.player }
        // It plays on from the live edge (the stream's default place), as the Play key resumes it, not where it was paused.
        assertTrue("at ${taken.currentPosition}", rule.runOnIdle { taken.playWhenReady && taken.currentPosition < 3_000 })
        rule.runOnIdle { taken.release() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun zappingBackToTheHandedOverChannelPlaysItAgain() {
        // The list's preview player, handed over still loading (its source never answers nor fails).
        val (channels, preview) = handedOverFirstChannel(categoryId = null)
        rule.setContent { IptvLivePlayerScreen(xtream, channels[0].id, categoryId = null, onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }

        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("2. Esporte Total") == 1 }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionUp) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        rule.waitForIdle()
        assertEquals(xtream.playbackUrl(channels[0].id), preview.currentMediaItem?.localConfiguration?.uri.toString())
    }

    /** "Tela cheia" pressed while the list's preview still loads its channel. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewHandedOverStillLoadingShowsTheLivePlayersSpinner() {
        val (channels, _) = handedOverFirstChannel()
        rule.setContent { IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("1. Jornal 24h") == 1 }
        // It goes on loading under the spinner (the screen stayed black without one till the picture came).
        rule.onNode(spinner).assertExists()
    }

    /** Back from the live player right after a zap: the channel it hands back to the TV list still loads. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aChannelHandedBackStillLoadingShowsThePreviewsSpinner() {
        val (channels, _) = handedOverFirstChannel()
        showWithNavModel { TvLiveScreen(initialCategoryId = "10", initialChannelId = channels[0].id, onBrowseItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Tela cheia") == 1 }
        // The preview goes on loading under the spinner (it stayed black without one till the picture came).
        rule.onNode(spinner).assertExists()
    }

    /** Back from the live player right after a zap: the channel it hands back to the phone's top player still loads. */
    @Test
    fun aChannelHandedBackStillLoadingShowsThePhonesTopPlayerSpinner() {
        val (channels, _) = handedOverFirstChannel()
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileLiveScreen("10", channels[0].id, onItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("★") == 1 }
        // The top player goes on loading under the spinner (it stayed black without one till the picture came).
        rule.onNode(spinner).assertExists()
    }

    /** The live screens' loading spinner. */
    private val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, androidx.compose.ui.semantics.ProgressBarRangeInfo.Indeterminate)

    /** "Tela cheia" pressed during the second the list's preview waits to reconnect a channel whose source just failed. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewHandedOverWhileItWaitsToReconnectIsTriedAgainInTheLivePlayer() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        val tries = java.util.concurrent.atomic.AtomicInteger()
        val refused = DataSource.Factory {
            object : BaseDataSource(true) {
                override fun open(dataSpec: DataSpec): Long { tries.incrementAndGet(); throw java.io.FileNotFoundException("refused") }
                override fun read(buffer: ByteArray, offset: Int, length: Int): Int = C.RESULT_END_OF_INPUT
                override fun getUri(): Uri? = null
                override fun close() {}
            }
        }
        val preview = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(refused)).build()
        preview.setMediaItem(liveItem(xtream, channels[0].id))
        preview.prepare()
        val deadline = System.currentTimeMillis() + 30_000
        while (preview.playerError == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertTrue(preview.playerError != null)
        LivePlayerHandoff.offer(preview, channels[0].id, "10", false)

        rule.setContent { IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = {}) }
        // The channel is opened again, and its failure told (the screen stayed black, without a word or a spinner).
        rule.waitUntil(30_000) { tries.get() >= 2 }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal indisponível", substring = true) == 1 }
    }

    /**
     * A preview playing [channelId] from a source that gives a tenth of a second of sound and ends, with the count of its
     * openings. (Its only renderer takes no sound, so the player runs on its own clock to the end.)
     */
    private fun endingPreview(channelId: String): Pair<ExoPlayer, java.util.concurrent.atomic.AtomicInteger> {
        val wav = java.nio.ByteBuffer.allocate(44 + 1600).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + 1600); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(1600)
        }.array()
        val opens = java.util.concurrent.atomic.AtomicInteger()
        val ending = DataSource.Factory { androidx.media3.datasource.ByteArrayDataSource(wav).also { opens.incrementAndGet() } }
        val preview = ExoPlayer.Builder(context, { h, _, _, _, m -> arrayOf(androidx.media3.exoplayer.metadata.MetadataRenderer(m, h.looper)) })
            .setMediaSourceFactory(DefaultMediaSourceFactory(ending)).build()
        preview.setMediaItem(liveItem(xtream, channelId))
        preview.prepare()
        preview.play()
        return preview to opens
    }

    /** "Tela cheia" pressed on a preview whose stream has ended (the list's reconnects used, or its second of waiting). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPreviewHandedOverEndedIsPlayedAgainInTheLivePlayer() {
        val channels = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10")
        }
        val (preview, opens) = endingPreview(channels[0].id)
        val deadline = System.currentTimeMillis() + 30_000
        while (preview.playbackState != androidx.media3.common.Player.STATE_ENDED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10)
        }
        assertEquals(androidx.media3.common.Player.STATE_ENDED, preview.playbackState)
        val opened = opens.get()
        LivePlayerHandoff.offer(preview, channels[0].id, "10", false)

        rule.setContent { IptvLivePlayerScreen(xtream, channels[0].id, categoryId = "10", onBack = {}) }
        // The channel is opened again (the ended player was kept as playing: the screen stayed still, without a spinner).
        rule.waitUntil(30_000) { opens.get() > opened }
    }

    @Test
    fun aGuideRowScrolledAwayMidFetchIsNotCachedAsHavingNoSchedule() {
        // A server that takes the request and never answers: the row leaves the list while its fetch waits.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            silent.soTimeout = 20_000
            val slow = IptvServer("slow", "Slow", "http://127.0.0.1:${silent.localPort}", "ana", "s3nha")
            store.save(IptvSession(listOf(slow), slow.key))
            val id = XtreamId(slow.key, IptvKind.LIVE, "101").contentId
            val epg = mutableStateMapOf<String, List<IptvProgramme>>()
            runBlocking {
                val row = launch(Dispatchers.IO) { EpgPrefetchTask(epg, id, Semaphore(3), xtream)(this) }
                withContext(Dispatchers.IO) { silent.accept() }.use {
                    row.cancelAndJoin()
                }
            }
            // Not cached: the row asks again when it comes back into view.
            assertFalse(epg.containsKey(id))
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aSearchCatalogLoadedAfterAFailureNoLongerShowsTheError() {
        // The list's server goes down before the search loads its catalog.
        XtreamLoopbackServer().use { down ->
            runBlocking { xtream.loginDirect(down.baseUrl, "ana", "s3nha") }
        }
        rule.setContent { IptvSearchScreen(IptvKind.SERIES, xtream, onItemClick = { _, _ -> }, onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("servidor", substring = true) == 1 }
        // A reachable server's catalog (a new catalog version) loads: the search offers it.
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Digite o nome para buscar", substring = true) == 1 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backToTheTvSearchTheOpenedTitleTakesTheFocusAgain() {
        val restoration = StateRestorationTester(rule)
        backToTheTvSearchFromAFilmsPage(restoration).assertIsFocused()
    }

    /** Back from a film's page, then a search that finds nothing, left and back again: the search field has the focus. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backToTheTvSearchThatFindsNothingAfterAFilmsPageTheFieldHasTheFocus() {
        val restoration = StateRestorationTester(rule)
        backToTheTvSearchFromAFilmsPage(restoration)
        // Up to the field, OK to edit it, and a name no film has.
        rule.onNode(hasText("r") and isFocusable()).performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.onNode(hasSetTextAction()).performTextReplacement("zzz")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Nada encontrado", substring = true) == 1 }
        // As the nav host brings the search back from another root of the sidebar.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).assertIsFocused()
    }

    /** The TV search's "r" finds both films; the remote brings focus to Riso Solto, OK opens it, and Back returns: its card. */
    private fun backToTheTvSearchFromAFilmsPage(restoration: StateRestorationTester): SemanticsNodeInteraction {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        restoration.setContent { IptvSearchScreen(IptvKind.MOVIE, xtream, onItemClick = { _, _ -> }, onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Digite o nome", substring = true) == 1 }
        rule.onNode(hasSetTextAction()).performTextInput("r")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        val film = rule.onNode(hasText("Riso Solto") and hasClickAction())
        film.performSemanticsAction(SemanticsActions.RequestFocus)
        film.performClick()

        // As the nav host brings the search back from the film's page.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        rule.waitForIdle()
        return film
    }

    /** The phone's search finds Riso Solto for "riso" and opens it; the search comes back as the nav host brings it back from the film's page. */
    private fun backToThePhonesSearchFromAFilmsPage() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val restoration = StateRestorationTester(rule)
        restoration.setContent {
            CompositionLocalProvider(LocalIsPhone provides true) { IptvSearchScreen(IptvKind.MOVIE, xtream, onItemClick = { _, _ -> }, onBack = {}) }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Digite o nome", substring = true) == 1 }
        rule.onNode(hasSetTextAction()).performTextInput("riso")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        rule.onNode(hasText("Riso Solto") and hasClickAction()).performClick()

        restoration.emulateSavedInstanceStateRestore()
    }

    @Test
    fun backToThePhonesSearchFromAFilmsPageTheFieldAndKeyboardStayClosed() {
        backToThePhonesSearchFromAFilmsPage()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).assertIsNotFocused()
    }

    /** Back to the phone's search from a film's page, its results come back without "Nada encontrado" told in their place first. */
    @Test
    fun backToThePhonesSearchFromAFilmsPageItsResultsComeWithoutNothingFoundFirst() {
        backToThePhonesSearchFromAFilmsPage()
        // Frame by frame.
        rule.mainClock.autoAdvance = false
        try {
            rule.waitUntil(30_000) {
                rule.mainClock.advanceTimeByFrame()
                assertEquals(0, rule.onAllNodesWithTextCount("Nada encontrado", substring = true))
                rule.onAllNodesWithTextCount("Riso Solto") == 1
            }
        } finally {
            rule.mainClock.autoAdvance = true
        }
    }

    /** On the phone's search, a text typed over one that found nothing is not told "Nada encontrado" before it is searched. */
    @Test
    fun onAPhoneATextTypedAfterOneThatFoundNothingIsNotToldNothingFoundBeforeItsResults() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { IptvSearchScreen(IptvKind.MOVIE, xtream, onItemClick = { _, _ -> }, onBack = {}) } }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Digite o nome", substring = true) == 1 }
        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Nada encontrado", substring = true) == 1 }
        // Frame by frame.
        rule.mainClock.autoAdvance = false
        try {
            rule.onNode(hasSetTextAction()).performTextReplacement("riso")
            rule.waitUntil(30_000) {
                rule.mainClock.advanceTimeByFrame()
                assertEquals(0, rule.onAllNodesWithTextCount("Nada encontrado", substring = true))
                rule.onAllNodesWithTextCount("Riso Solto") == 1
            }
        } finally {
            rule.mainClock.autoAdvance = true
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theSearchHidesAdultChannelsAgainOnceParentalControlHidesThem() {
        ParentalControl.init(context)
        ParentalControl.setAdultHidden(false)
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            var shown by mutableStateOf(true)
            rule.setContent { if (shown) IptvSearchScreen(IptvKind.LIVE, xtream, onItemClick = { _, _ -> }, onBack = {}) }
            // Shown: the adult channel is searchable with the others (HD and FHD are one channel).
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("entre 3 canais", substring = true) == 1 }
            // Hidden again in the settings, the search opened next leaves it out.
            shown = false
            rule.waitForIdle()
            ParentalControl.setAdultHidden(true)
            shown = true
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("entre 2 canais", substring = true) == 1 }
        } finally {
            ParentalControl.setAdultHidden(true)
            SearchCatalogCache.put(IptvKind.LIVE, Any(), false, emptyList())
        }
    }

    /** The TV movie grid reloads "Todos" as it comes back (from the search) and a new film is in: the search finds it. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aFilmTheTvGridsReloadBroughtIsFoundByTheSearchOpenedBeforeIt() = aFilmTheReloadBroughtIsFoundByTheSearchOpenedBeforeIt(phone = false)

    /** The phone's movie catalog reloads as it comes back (Home and back) and a new film is in: the search opened before finds it. */
    @Test
    fun aFilmThePhonesReloadBroughtIsFoundByTheSearchOpenedBeforeIt() = aFilmTheReloadBroughtIsFoundByTheSearchOpenedBeforeIt(phone = true)

    private fun aFilmTheReloadBroughtIsFoundByTheSearchOpenedBeforeIt(phone: Boolean) {
        val added = java.util.concurrent.atomic.AtomicBoolean(false)
        servingLists(
            "vod",
            categories = """[{"category_id":"20","category_name":"Ação"}]""",
            streams = { JSONArray(listOfNotNull("Corrida Final", "Nova Estrada".takeIf { added.get() })
                .mapIndexed { i, name -> JSONObject().put("stream_id", 201 + i).put("name", name).put("category_id", "20") }).toString() },
        ) { films ->
            // No search catalog of another test's films.
            SearchCatalogCache.put(IptvKind.MOVIE, Any(), false, emptyList())
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            val route = appLifecycle()
            var searching by mutableStateOf(true)
            showWithNavModel {
                CompositionLocalProvider(LocalLifecycleOwner provides route, LocalIsPhone provides phone) {
                    if (searching) IptvSearchScreen(IptvKind.MOVIE, xtream, onItemClick = { _, _ -> }, onBack = {})
                    else if (phone) com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.MOVIE, onItemClick = { _, _ -> })
                    else IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> })
                }
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("entre 1 filmes", substring = true) == 1 }
            searching = false
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Corrida Final") > 0 }

            // The catalog's route stops (a title's page over it, or Home) and starts again: it reloads, the new film comes.
            added.set(true)
            rule.runOnIdle { route.registry.currentState = Lifecycle.State.CREATED }
            rule.runOnIdle { route.registry.currentState = Lifecycle.State.RESUMED }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Nova Estrada") > 0 }

            searching = true
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Digite o nome", substring = true) == 1 }
            rule.onNode(hasSetTextAction()).performTextInput("nova")
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Nova Estrada") == 1 }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aMovieOpenedUnderAllOpensInItsOwnCategory() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var opened: Pair<String, String>? = null
        showWithNavModel {
            IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { item, category -> opened = item.name to category })
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        rule.onNodeWithText("Riso Solto").performClick()
        rule.waitForIdle()
        assertEquals("Riso Solto" to "21", opened)
    }

    /** The whole film list fails as the TV movie grid opens on Todos: Todos picked again reads it again, and the categories' counts (the pick did nothing, the error stayed). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun todosWhoseFilmsFailedIsLoadedAgainWhenPickedAgainOnTheTvGrid() {
        val down = java.util.concurrent.atomic.AtomicBoolean(true)
        server.beforeReply = { if (down.get() && "get_vod_streams" in it) throw java.io.IOException("dropped") }
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Não foi possível conectar ao servidor IPTV.") == 1 }
        down.set(false)
        rule.onNode(hasText("Todos") and hasClickAction()).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        // The categories' counts, which failed with it, come too, and the favourites' (none yet) with them.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Comédia") and hasText("1")).fetchSemanticsNodes().size == 1 }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Favoritos") and hasText("0")).fetchSemanticsNodes().size == 1 }
    }

    /** The film list comes cut off (the server's answer broken mid-list): the TV grid tells the answer is invalid, not the parser's words. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aFilmListThatComesCutOffIsToldAsAnInvalidAnswerOnTheTvGrid() {
        servingLists(
            "vod",
            categories = """[{"category_id":"20","category_name":"Ação"}]""",
            streams = { """[{"stream_id":201,"name":"Corrida Final","category_id":"20"},{"stream_id":202,"name":"Nova""" },
        ) { films ->
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
            // It said "Unterminated string at line 1 column 91".
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Resposta inválida do servidor IPTV.") == 1 }
        }
    }

    /**
     * A film category the server lists without films counts 0 on the TV grid's list once the counts are in (the
     * catalog's index holds only categories that have films: it kept "…", as while the counts still load).
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aFilmCategoryWithoutFilmsCountsZeroOnceTheCountsAreIn() {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.query.orEmpty()
            when {
                "action=get_vod_categories" in query ->
                    200 to """[{"category_id":"20","category_name":"Ação"},{"category_id":"22","category_name":"Lançamentos"}]"""
                "action=get_vod_streams" in query && "category_id=22" !in query ->
                    200 to """[{"stream_id":201,"name":"Corrida Final","stream_icon":"","category_id":"20"}]"""
                else -> 200 to "[]"
            }
        }.use { vod ->
            val srv = IptvServer("vod", "VOD", vod.url, "ana", "s3nha")
            store.save(IptvSession(listOf(srv), srv.key))
            showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Ação") and hasText("1")).fetchSemanticsNodes().size == 1 }
            rule.onNode(hasText("Lançamentos") and hasText("0")).assertExists()
        }
    }

    /** "Buscar filmes" pressed twice on the TV grid (it still shows under the search coming in) opens the search once. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theTvGridsSearchButtonPressedTwiceOpensTheSearchOnce() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var searches = 0
        showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onBack = { searches++ }, onItemClick = { _, _ -> }) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Buscar filmes") == 1 }
        rule.onNodeWithText("Buscar filmes").performClick()
        rule.onNodeWithText("Buscar filmes").performClick()
        rule.waitForIdle()
        assertEquals(1, searches)
    }

    /** The phone's films' "Buscar" tapped twice (the films still show under the search coming in) opens the search once. */
    @Test
    fun thePhonesSearchTappedTwiceOpensTheSearchOnce() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        var searches = 0
        showWithNavModel { com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen(IptvKind.MOVIE, onSearch = { searches++ }, onItemClick = { _, _ -> }) }
        rule.onNode(hasContentDescription("Buscar")).performClick()
        rule.onNode(hasContentDescription("Buscar")).performClick()
        rule.waitForIdle()
        assertEquals(1, searches)
    }

    /**
     * A film category the TV grid's index holds no film of (its film came after the index), picked, counts its film; the
     * grid reloading as it comes back (Home and back) keeps that count beside it (it went back to the index's "0").
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun anOpenCategoryKeepsItsFilmsCountWhenTheTvGridReloads() {
        val reads = java.util.concurrent.atomic.AtomicInteger()
        servingLists(
            "vod",
            categories = """[{"category_id":"20","category_name":"Ação"},{"category_id":"22","category_name":"Lançamentos"}]""",
            streams = { query ->
                if ("category_id=22" in query) { reads.incrementAndGet(); """[{"stream_id":203,"name":"Nova Estrada","category_id":"22"}]""" }
                else """[{"stream_id":201,"name":"Corrida Final","category_id":"20"}]"""
            },
        ) { films ->
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            val route = appLifecycle()
            showWithNavModel {
                CompositionLocalProvider(LocalLifecycleOwner provides route) { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
            }
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Lançamentos") and hasText("0")).fetchSemanticsNodes().size == 1 }
            rule.onNode(hasText("Lançamentos") and hasClickAction()).performClick()
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Lançamentos") and hasText("1")).fetchSemanticsNodes().size == 1 }

            rule.runOnIdle { route.registry.currentState = Lifecycle.State.CREATED }
            rule.runOnIdle { route.registry.currentState = Lifecycle.State.RESUMED }
            rule.waitUntil(30_000) { reads.get() == 2 }
            rule.waitForIdle()
            rule.onNode(hasText("Lançamentos") and hasText("1")).assertExists()
            rule.onNodeWithText("Nova Estrada").assertExists()
        }
    }

    /**
     * On a slow list the TV movie grid opens Ação, then Comédia before Ação's films came: once Ação's read breaks off,
     * Comédia still shows that its films load, not that it has none, and its films come without Ação's error (Ação's
     * load, cancelled but still reading, cleared Comédia's flag and wrote its error as it ended).
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCategoryPickedWhileTheOneBeforeStillReadsItsFilmsShowsItsOwnLoading() {
        // The whole list (the index "Todos" builds), Ação's and Comédia's films are each held.
        val all = java.util.concurrent.CountDownLatch(1)
        val action = java.util.concurrent.CountDownLatch(1)
        val comedy = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request ->
            if ("get_vod_streams" in request) when {
                "category_id=20" in request -> { action.await(); throw java.io.IOException("Ação's read breaks off") }
                "category_id=21" in request -> comedy.await()
                else -> all.await()
            }
        }
        try {
            runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            lateinit var effects: Job
            showWithNavModel {
                // The screen's effects run as children of this one's parent: a cancelled one is still running.
                @OptIn(ExperimentalCoroutinesApi::class)
                LaunchedEffect(Unit) { effects = coroutineContext.job.parent!! }
                IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> })
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Comédia") == 1 }
            rule.onNodeWithText("Ação").performClick()
            rule.waitUntilRunningMain { server.requests.any { "category_id=20" in it } }
            rule.onNodeWithText("Comédia").performClick()
            rule.waitUntilRunningMain { server.requests.any { "category_id=21" in it } }
            assertTrue(effects.children.any { it.isCancelled })
            action.countDown()
            rule.waitUntilRunningMain { effects.children.none { it.isCancelled } }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithTextCount("Nenhum conteúdo nesta categoria."))
            rule.onNodeWithText("Carregando conteúdos…").assertExists()
        } finally {
            all.countDown()
            action.countDown()
            comedy.countDown()
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Riso Solto") == 1 }
        assertEquals(0, rule.onAllNodesWithTextCount("Não foi possível conectar ao servidor IPTV."))
    }

    /**
     * The TV movie catalog opens on a list server whose list (downloaded yesterday) is downloaded again; the user
     * switches to the other server before it came, and the old server then refuses the list: the categories panel
     * still shows that the new server's categories load, not an empty panel with the old list's error (the old load,
     * cancelled but still downloading, wrote its error and cleared the new load's flag as it ended).
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aServerSwitchedWhileTheOldListStillDownloadsShowsTheNewCategoriesLoading() {
        val second = XtreamLoopbackServer()
        // Signed in before a restart: this repository has no list in memory, and the one on disk is 13 h old.
        val session = runBlocking { XtreamRepository(store).loginDirect("${server.baseUrl}/m3uonly", "ana", "s3nha") }
        store.save(session.copy(servers = session.servers + XtreamRepository.parseConnection(second.baseUrl, "ana", "s3nha")))
        java.io.File(store.getCatalogCacheDirectory(), "m3u/iptv_m3u").listFiles()!!
            .forEach { it.setLastModified(System.currentTimeMillis() - 13 * 3_600_000L) }
        val list = java.util.concurrent.CountDownLatch(1)
        val categories = java.util.concurrent.CountDownLatch(1)
        // The old server refuses the account once the list is let through.
        server.beforeReply = { if (it.startsWith("/m3uonly/get.php")) { list.await(); server.refused += "ana" } }
        second.beforeReply = { if ("action=get_vod_categories" in it) categories.await() }
        try {
            lateinit var effects: Job
            showWithNavModel {
                // The screen's effects run as children of this one's parent: a cancelled one is still running.
                @OptIn(ExperimentalCoroutinesApi::class)
                LaunchedEffect(Unit) { effects = coroutineContext.job.parent!! }
                IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> })
            }
            rule.waitUntilRunningMain { server.requests.count { it.startsWith("/m3uonly/get.php") } == 2 }
            rule.onNodeWithText("Servidor:", substring = true).performClick()
            rule.waitUntilRunningMain { second.requests.any { "action=get_vod_categories" in it } }
            assertTrue(effects.children.any { it.isCancelled })
            list.countDown()
            rule.waitUntilRunningMain { effects.children.none { it.isCancelled } }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithTextCount("A lista M3U respondeu", substring = true))
            rule.onNodeWithText("Carregando…").assertExists()
        } finally {
            list.countDown()
            categories.countDown()
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Comédia") == 1 }
        second.close()
    }

    /**
     * The TV movie grid still reads the first server's films when the header's button switches to the second
     * server, whose category list fails: the grid tells that failure, not that films still load.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aServerSwitchedToWhileTheFilmsLoadTellsItsCategoriesFailedNotThatFilmsLoad() {
        val films = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request ->
            if ("username=ana" in request && "get_vod_streams" in request) films.await()
            // The second server drops the connection as its movie categories are asked.
            if ("username=caio" in request && "get_vod_categories" in request) throw java.io.IOException("dropped")
        }
        try {
            val first = runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
            val second = IptvServer("reserva", "Reserva", server.baseUrl, "caio", "c4io")
            store.save(first.copy(servers = first.servers + second))
            showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
            rule.waitUntilRunningMain { server.requests.any { "username=ana" in it && "get_vod_streams" in it } }
            rule.onNodeWithText("Carregando conteúdos…").assertExists()

            rule.onNodeWithText("Servidor:", substring = true).performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Não foi possível conectar ao servidor IPTV.") == 1 }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithTextCount("Carregando conteúdos…"))
        } finally {
            films.countDown()
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backToTheTvMovieGridItsCategoryComesBackScrolledWithTheOpenedTitleFocused() {
        // A category of forty films, more than the grid shows.
        servingLists(
            "vod",
            categories = """[{"category_id":"1","category_name":"Lançamentos"},{"category_id":"2","category_name":"Clássicos"}]""",
            streams = { JSONArray((1..40).map { JSONObject().put("stream_id", it).put("name", "Filme $it").put("category_id", "2") }).toString() },
        ) { films ->
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            val restoration = StateRestorationTester(rule)
            var opened: String? = null
            showWithNavModel(restoration) {
                IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { item, _ -> opened = item.name })
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Clássicos") == 1 }
            rule.onNodeWithText("Clássicos").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 1") == 1 }
            val grid = rule.onAllNodes(catalogGrid)[1]
            grid.performScrollToNode(hasText("Filme 33"))
            // The D-pad brought focus to the film, OK opens it.
            val film = rule.onNode(hasText("Filme 33") and hasClickAction())
            film.performSemanticsAction(SemanticsActions.RequestFocus)
            film.assertIsFocused()
            film.performClick()
            rule.waitForIdle()
            assertEquals("Filme 33", opened)
            val scrolled = grid.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()
            assertTrue(scrolled > 0f)

            // As the nav host brings the catalog back from the film's page: its saved state, its lists loaded again.
            restoration.emulateSavedInstanceStateRestore()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 33") == 1 }
            rule.waitForIdle()
            assertEquals(scrolled, rule.onAllNodes(catalogGrid)[1].fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value())
            film.assertIsFocused()
        }
    }

    /**
     * Runs [block] with an Xtream server whose [kind] ("live", "vod") lists are [categories] and [streams] (given the
     * request's query), whose other lists are empty, and whose account is active.
     */
    private fun servingLists(kind: String, categories: String, streams: (String) -> String, block: (LoopbackServer) -> Unit) {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_${kind}_categories" in query -> categories
                "action=get_${kind}_streams" in query -> streams(query)
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use(block)
    }

    /** The account library in memory: what IptvFavorites toggles is listed (its films and series favourites). */
    private class MemoryLibrary : com.sysalin.tv.domain.repository.LibraryRepository by NoLibrary {
        override val libraryItems = kotlinx.coroutines.flow.MutableStateFlow(emptyList<com.sysalin.tv.domain.model.LibraryEntry>())
        override suspend fun toggleDefault(item: com.sysalin.tv.domain.model.LibraryEntryInput) {
            libraryItems.value = if (libraryItems.value.any { it.id == item.itemId }) libraryItems.value.filterNot { it.id == item.itemId }
            else libraryItems.value + com.sysalin.tv.domain.model.LibraryEntry(item.itemId, item.type, item.name, null, background = null, logo = null,
                description = null, releaseInfo = null, imdbRating = null, genres = emptyList(), addonBaseUrl = null)
        }
    }

    /** Three films favourited, the TV grid on Favoritos: OK held on the middle one takes it off, and the film taking its place has the focus. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aFilmTakenOffTheFavouritesWithOkHeldLeavesTheFocusOnTheFilmTakingItsPlace() {
        library = MemoryLibrary()
        servingLists(
            "vod",
            categories = """[{"category_id":"2","category_name":"Clássicos"}]""",
            streams = { JSONArray((1..3).map { JSONObject().put("stream_id", it).put("name", "Filme $it").put("category_id", "2") }).toString() },
        ) { films ->
            runBlocking {
                xtream.loginDirect(films.url, "ana", "s3nha")
                xtream.items(IptvKind.MOVIE, "2").forEach { favorites.toggle(IptvKind.MOVIE, it) }
            }
            showWithNavModel { IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onItemClick = { _, _ -> }) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 3") == 1 }
            rule.onNode(hasText("Favoritos") and hasClickAction()).performClick()
            // Favoritos is the grid's title: its three films are listed.
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Favoritos") == 2 && rule.onAllNodesWithTextCount("Filme 3") == 1 }
            rule.onNode(hasText("Filme 2") and hasClickAction()).performSemanticsAction(SemanticsActions.RequestFocus)
            rule.waitUntil(30_000) { rule.isFocused("Filme 2") }
            val center = Key.DirectionCenter
            // Held: the film leaves the favourites listed (it left the grid, and the focus fell to Todos, which the release picked).
            rule.onRoot().performKeyInput { keyDown(center); advanceEventTime(1_000); keyUp(center) }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 2") == 0 }
            rule.waitForIdle()
            assertEquals(2, rule.onAllNodesWithTextCount("Favoritos"))
            assertTrue(rule.isFocused("Filme 3"))
        }
    }

    /** Back from a film's page, then down the grid and off to the search: back from the search the catalog has the focus (not waiting for the film). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheSearchAfterAFilmsPageTheTvCatalogHasTheFocusWithTheFilmScrolledAway() {
        servingLists(
            "vod",
            categories = """[{"category_id":"2","category_name":"Clássicos"}]""",
            streams = { JSONArray((1..40).map { JSONObject().put("stream_id", it).put("name", "Filme $it").put("category_id", "2") }).toString() },
        ) { films ->
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            val restoration = StateRestorationTester(rule)
            showWithNavModel(restoration) {
                IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onBack = {}, onItemClick = { _, _ -> })
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 1") == 1 }
            rule.onNode(hasText("Filme 1") and hasClickAction()).performClick()
            // Back from the film's page: the film has the focus again.
            restoration.emulateSavedInstanceStateRestore()
            rule.waitUntil(30_000) { rule.isFocused("Filme 1") }
            // Down the grid, then up to the header's Buscar and back from the search.
            rule.onAllNodes(catalogGrid)[1].performScrollToNode(hasText("Filme 33"))
            rule.onNode(hasText("Filme 33") and hasClickAction()).performSemanticsAction(SemanticsActions.RequestFocus)
            restoration.emulateSavedInstanceStateRestore()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 33") == 1 }
            rule.waitForIdle()
            assertEquals(1, rule.onAllNodes(androidx.compose.ui.test.isFocused()).fetchSemanticsNodes().size)
        }
    }

    /** A category far down the TV catalog's list picked, then the header's Buscar: back from the search the catalog has the focus. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromTheSearchTheTvCatalogHasTheFocusWithACategoryFarDownPicked() {
        servingLists(
            "vod",
            categories = JSONArray((1..30).map { JSONObject().put("category_id", "$it").put("category_name", "Categoria $it") }).toString(),
            streams = { """[{"stream_id":1,"name":"Filme 1","category_id":"30"}]""" },
        ) { films ->
            runBlocking { xtream.loginDirect(films.url, "ana", "s3nha") }
            val restoration = StateRestorationTester(rule)
            showWithNavModel(restoration) {
                IptvCatalogScreen(IptvKind.MOVIE, xtream, store, onBack = {}, onItemClick = { _, _ -> })
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Categoria 1") == 1 }
            rule.onAllNodes(catalogGrid)[0].performScrollToNode(hasText("Categoria 30"))
            rule.onNodeWithText("Categoria 30").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 1") == 1 }

            // As the nav host brings the catalog back from the search: its saved state, its lists loaded again.
            restoration.emulateSavedInstanceStateRestore()
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Filme 1") == 1 }
            rule.waitForIdle()
            assertEquals(1, rule.onAllNodes(androidx.compose.ui.test.isFocused()).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun retroPlayerStopsWhereTheNativeEmulatorIsMissing() {
        rule.setContent { RetroPlayerScreen("pc:gta3", RetroCatalog(panel, store), onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Emulador indisponível neste aparelho.") == 1 }
        rule.onNodeWithText("Voltar").assertExists()
    }

    /**
     * On a phone the five match filters are wider than the screen: the row scrolls, and the last one ("Agendados", the
     * matches with a reminder) keeps its size to be tapped (the row squeezed it to 1 dp). Text measured as drawn.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheLastMatchFilterKeepsItsSizeAndScrollsIntoView() {
        rule.setContent {
            CompositionLocalProvider(LocalIsPhone provides true) {
                FootballScreen(FootballCatalog(panel), XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> })
            }
        }
        rule.onNodeWithText("Agendados").assertWidthIsAtLeast(58.dp).performScrollTo().assertIsDisplayed()
    }

    @Test
    fun footballScheduleFromTheSchedulePageBecomesMatchCards() {
        val repository = XtreamRepository(store)
        rule.setContent {
            FootballScreen(FootballCatalog(panel), repository, onBack = {}, onOpenChannel = { _, _ -> })
        }
        rule.onNodeWithText("Carregando partidas…").assertExists()
        val tomorrow = LocalDate.now(ZoneId.of("America/Sao_Paulo")).plusDays(1).toString()
        answerSchedulePage(
            match("Flamengo", "Palmeiras", "ao vivo", "2 × 1", LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString(), "Premiere"),
            match("Santos", "Grêmio", "agendado", "", tomorrow, "SporTV"),
            match("Bahia", "Vasco", "encerrado", "0 × 0", LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString(), ""),
        )

        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Flamengo") == 1 }
        rule.onNodeWithText("2 × 1").assertExists()
        // Live first, with its badge (the "Ao vivo" filter chip carries the same label).
        assertTrue(rule.onAllNodesWithTextCount("Ao vivo") == 2)
        // The "Ao vivo" filter keeps only the match on now.
        rule.onAllNodes(hasText("Ao vivo"))[0].performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 0 }
        rule.onNodeWithText("Flamengo").assertExists()
    }

    @Test
    fun paymentsAreRefusedWhileThePanelIsNotConfigured() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        assertFalse(panel.configured)
        val before = server.requests.size
        rule.setContent { PaymentsScreen(PaymentRepository(panel, store), store, onLogout = {}) }

        rule.waitUntilRunningMain {
            rule.onAllNodesWithTextCount("Configure o painel e entre na conta para usar pagamentos.") == 1
        }
        // No plan, no PIX: nothing was asked of any server.
        rule.onNodeWithText("Carregando planos…").assertDoesNotExist()
        assertTrue(server.requests.size == before)
    }

    @Test
    fun aMatchIsOverWhenItsSourceSaysSoNotByTheClock() {
        rule.setContent {
            FootballScreen(FootballCatalog(panel), XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> })
        }
        val saoPaulo = ZoneId.of("America/Sao_Paulo")
        val halfAnHourAgo = java.time.ZonedDateTime.now(saoPaulo).minusMinutes(30)
        val threeHoursAgo = java.time.ZonedDateTime.now(saoPaulo).minusHours(3)
        answerSchedulePage(
            // Over early: the source says so half an hour after the start.
            match("Bahia", "Vasco", "encerrado", "0 × 0", halfAnHourAgo.toLocalDate().toString(), "", halfAnHourAgo.toLocalTime().toString().take(5)),
            // Still on three hours after its start (extra time, penalties).
            match("Sport", "Ceará", "ao vivo", "1 × 1", threeHoursAgo.toLocalDate().toString(), "Premiere", threeHoursAgo.toLocalTime().toString().take(5)),
        )
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Sport") == 1 }

        // The live match's channel is looked for (this list has none of that name), no ended notice.
        rule.onNodeWithText("Sport").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Canal não encontrado") == 1 }
        assertEquals(0, rule.onAllNodesWithTextCount("Jogo encerrado"))
        rule.onNodeWithText("OK").performClick()

        // The finished one, as its card says "Encerrado", shows the ended notice.
        rule.onNodeWithText("Bahia").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Jogo encerrado") == 1 }
    }

    /** Teams named by their age group (Sub-17) keep their names while on with no score: their last digit is no goal count. */
    @Test
    fun teamsWhoseNamesEndInANumberKeepThemWhileOnWithNoScore() {
        rule.setContent { FootballScreen(FootballCatalog(panel), XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> }) }
        val today = LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString()
        answerSchedulePage(match("Brasil Sub-17", "Argentina Sub-17", "ao vivo", "", today, "SporTV"))
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Argentina", substring = true) == 1 }
        assertEquals(1, rule.onAllNodesWithTextCount("Argentina Sub-17"))
        assertEquals(0, rule.onAllNodesWithTextCount("7 × 7"))
    }

    @Test
    fun aMatchsKickOffIsToldInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        try {
            // Manaus is an hour behind São Paulo, whose time the schedule gives: the card turns "Ao vivo" at 15:00 there.
            TimeZone.setDefault(TimeZone.getTimeZone("America/Manaus"))
            rule.setContent { FootballScreen(FootballCatalog(panel), XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> }) }
            val tomorrow = LocalDate.now(ZoneId.of("America/Sao_Paulo")).plusDays(1).toString()
            answerSchedulePage(match("Santos", "Grêmio", "agendado", "", tomorrow, "SporTV"))
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 1 }
            rule.onNodeWithText("15:00").assertExists()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theTodayFilterKeepsTheMatchesOfTheDevicesDay() {
        val zone = TimeZone.getDefault()
        try {
            // Tokyo is twelve hours ahead of São Paulo, whose dates and times the schedule gives.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            rule.setContent { FootballScreen(FootballCatalog(panel), XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> }) }
            val today = LocalDate.now(ZoneId.of("Asia/Tokyo"))
            // Both kick off today in Tokyo, at 06:00 and at 18:00 (their cards say so): in São Paulo, 18:00 the day before and 06:00.
            answerSchedulePage(
                match("Flamengo", "Palmeiras", "agendado", "", today.minusDays(1).toString(), "Premiere", time = "18:00"),
                match("Santos", "Grêmio", "agendado", "", today.toString(), "SporTV", time = "06:00"),
            )
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Flamengo") == 1 && rule.onAllNodesWithTextCount("Santos") == 1 }
            rule.onNodeWithText("Hoje").performClick()
            rule.waitForIdle()
            // São Paulo's day kept one of them only (which one, by the hour it was there).
            assertEquals(1, rule.onAllNodesWithTextCount("Flamengo"))
            assertEquals(1, rule.onAllNodesWithTextCount("Santos"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theChosenMatchFilterSurvivesLeavingAndComingBack() {
        val restoration = StateRestorationTester(rule)
        val catalog = FootballCatalog(panel)
        restoration.setContent {
            FootballScreen(catalog, XtreamRepository(store), onBack = {}, onOpenChannel = { _, _ -> })
        }
        // The device's day (16:00 in São Paulo falls on the same day here).
        val today = LocalDate.now()
        answerSchedulePage(
            match("Flamengo", "Palmeiras", "agendado", "", today.toString(), "Premiere"),
            match("Santos", "Grêmio", "agendado", "", today.plusDays(1).toString(), "SporTV"),
        )
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Flamengo") == 1 }
        rule.onNodeWithText("Amanhã").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Flamengo") == 0 }

        // As the nav host keeps a screen's saved state while a match's channel plays on top of it.
        restoration.emulateSavedInstanceStateRestore()
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 1 }
        assertEquals(0, rule.onAllNodesWithTextCount("Flamengo"))
    }

    @Test
    fun aMatchPickedWhileTheOneBeforeStillLooksForItsChannelOpensOnlyItsOwnChannel() {
        // The whole live list the lookup reads is held until both matches were picked.
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request -> if ("get_live_streams" in request && "category_id" !in request) release.await() }
        val opened = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        lateinit var sports: IptvItem
        try {
            sports = runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha"); xtream.items(IptvKind.LIVE, "11").single() }
            rule.setContent {
                FootballScreen(FootballCatalog(panel), xtream, onBack = {}, onOpenChannel = { streamId, _ -> opened += streamId })
            }
            val tomorrow = LocalDate.now(ZoneId.of("America/Sao_Paulo")).plusDays(1).toString()
            answerSchedulePage(
                match("Flamengo", "Palmeiras", "agendado", "", tomorrow, "Jornal 24h"),
                match("Santos", "Grêmio", "agendado", "", tomorrow, "Esporte Total", time = "18:00"),
            )
            rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 1 }
            rule.onNodeWithText("Flamengo").performClick()
            rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it && "category_id" !in it } }
            // Changed mind while "Procurando o canal…" shows.
            rule.onNodeWithText("Santos").performClick()
        } finally {
            release.countDown()
        }
        rule.waitUntilRunningMain { opened.isNotEmpty() }
        rule.waitForIdle()
        assertEquals(listOf<Any?>(sports.id), opened.toList())
    }

    /** On a TV, Back from the channel of a match opened with the remote (through the nav host) gives the focus back to its card. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromAMatchsChannelItsCardHasTheFocusAgain() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        lateinit var nav: androidx.navigation.NavHostController
        showWithNavModel {
            nav = androidx.navigation.compose.rememberNavController()
            com.sysalin.tv.ui.navigation.SysalinNavHost(nav, com.sysalin.tv.ui.navigation.Screen.Football.route, isTv = true)
        }
        val tomorrow = LocalDate.now(ZoneId.of("America/Sao_Paulo")).plusDays(1).toString()
        answerSchedulePage(
            match("Flamengo", "Palmeiras", "agendado", "", tomorrow, "Jornal 24h"),
            match("Santos", "Grêmio", "agendado", "", tomorrow, "Esporte Total", time = "18:00"),
        )
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 1 }
        rule.onNodeWithText("Santos").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        // The channel shows (the schedule has left the screen) before Back.
        rule.waitUntilRunningMain {
            nav.currentDestination?.route?.startsWith("iptv_live_player") == true && rule.onAllNodesWithTextCount("Santos") == 0
        }

        rule.runOnUiThread { back.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTextCount("Santos") == 1 }
        rule.waitForIdle()
        rule.onNodeWithText("Santos").assertIsFocused()
    }

    /** The unconfigured panel leaves the schedule to the page: waits for its script and answers with [matches]. */
    private fun answerSchedulePage(vararg matches: JSONObject) {
        rule.waitUntilRunningMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            SchedulePageShadow.pageCallback != null
        }
        // The script's value arrives JSON-encoded: a string holding the schedule document.
        val schedule = JSONObject().put("matches", JSONArray().apply { matches.forEach { put(it) } })
        SchedulePageShadow.pageCallback!!.onReceiveValue(JSONObject.quote(schedule.toString()))
    }

    private fun match(home: String, away: String, status: String, score: String, date: String, channel: String, time: String = "16:00") =
        JSONObject()
            .put("home", home)
            .put("away", away)
            .put("league", "Brasileirão")
            .put("date", date)
            .put("data_iso", date)
            .put("hora", time)
            .put("status", status)
            .put("placar", score)
            .put("canais", JSONArray().apply { if (channel.isNotBlank()) put(channel) })
}

private fun ComposeContentTestRule.onAllNodesWithTextCount(text: String, substring: Boolean = false): Int =
    onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().size
