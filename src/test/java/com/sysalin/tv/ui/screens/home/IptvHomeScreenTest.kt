package com.sysalin.tv.ui.screens.home

import android.app.Application
import android.content.Context
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvContinueSyncEntryPoint
import androidx.compose.runtime.Composable
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.WatchProgressRepository
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.input.key.Key
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.testutil.withComponentActivity
import androidx.compose.runtime.LaunchedEffect
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.ui.screens.iptv.IptvScreensTest
import android.os.Looper
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** The IPTV home when the list server stops answering after the login: its retries, error and retry button. */
@RunWith(AndroidJUnit4::class)
@Config(application = IptvHomeScreenTest.ContinueApp::class)
class IptvHomeScreenTest {
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = IptvSessionStore(context)
    private val repository = XtreamRepository(store)
    private val retryMessage = "Sem resposta do servidor da lista. Tentando novamente…"

    private fun hasText(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Composable
    private fun Home(panel: PanelApi, onItemClick: (IptvKind, IptvItem, String) -> Unit = { _, _, _ -> }) = IptvHomeScreen(
        repository, store, FootballCatalog(panel), panel, InAppYouTubeExtractor { _, _, _, _ -> false },
        onFootballClick = {}, onItemClick = onItemClick,
    )

    private fun showHome() {
        val panel = PanelApi(context, store, repository)
        rule.setContent { Home(panel) }
    }

    /** Signed in to [server]: the one movie of its first movie category. */
    private fun signInForAMovie(server: XtreamLoopbackServer) = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        repository.items(IptvKind.MOVIE, "20").single()
    }

    /** The progress the player saved of [movie], ten minutes in. */
    private fun savedProgress(movie: IptvItem, lastWatched: Long = System.currentTimeMillis(), poster: String? = null) = WatchProgress(
        movie.id, "movie", movie.name, poster, null, null, movie.id, null, null, null,
        position = 600_000, duration = 6_000_000, lastWatched = lastWatched,
    )

    /** Signed in to [server], whose one movie the player saved ten minutes in (the home's continue row shows it). */
    private fun signInWithAMovieInProgress(server: XtreamLoopbackServer) {
        ContinueApp.progress.value = listOf(savedProgress(signInForAMovie(server)))
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun onTvTheHomeShowsOneRowOfEachKindFromTheServer() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        runBlocking { repository.loginDirect(server.baseUrl, "ana", "s3nha") }
        showHome()
        rule.waitUntil(30_000) { hasText("Ação") && hasText("Drama") }
        // The second movie category stays off the TV home.
        assertFalse(hasText("Comédia"))
        server.close()
    }

    /**
     * The application as Hilt's entry point sees it: the home's continue-watching sync, which mirrors
     * [progress] (the watch progress the player saved).
     */
    class ContinueApp : Application(), GeneratedComponentManager<Any> {
        private val component by lazy {
            val store = IptvSessionStore(this)
            val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
                if (method.name == "getAllProgress") progress else error("unused: ${method.name}")
            } as WatchProgressRepository
            val sync = IptvContinueSync(this, PanelApi(this, store, XtreamRepository(store)), store, repository)
            object : IptvContinueSyncEntryPoint, GeneratedComponent {
                override fun continueSync() = sync
            }
        }

        override fun generatedComponent(): Any = component

        companion object {
            val progress = MutableStateFlow<List<WatchProgress>>(emptyList())
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aMovieThePlayerSavedShowsInTheContinueRow() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        signInWithAMovieInProgress(server)
        showHome()
        rule.waitUntil(30_000) { hasText("Continuar assistindo") }
        server.close()
    }

    /** Signed in on [first], with [second] as the session's other server; its key is returned. */
    private fun signInWithTwoServers(first: XtreamLoopbackServer, second: XtreamLoopbackServer): String {
        val session = runBlocking { repository.loginDirect(first.baseUrl, "ana", "s3nha") }
        val other = XtreamRepository.parseConnection(second.baseUrl, "ana", "s3nha")
        store.save(session.copy(servers = session.servers + other))
        return other.key
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun afterAServerSwitchUnderTheHomeAFocusedCardsDetailsReachTheHero() {
        ParentalControl.init(context)
        val first = XtreamLoopbackServer()
        val second = XtreamLoopbackServer()
        val otherKey = signInWithTwoServers(first, second)
        showHome()
        rule.waitUntil(30_000) { hasText("Ação") && hasText("Drama") }
        // The panel (or the catalog) switches the server while the home stays on screen.
        runBlocking { repository.switchServer(otherKey) }
        rule.waitUntilRunningMain { second.requests.any { "action=get_series" in it } }
        rule.waitUntil(30_000) { hasText("Ação") && hasText("Drama") }
        rule.waitForIdle()
        // Down focuses the series card: its details (the plot) come into the hero.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitUntil(30_000) { hasText("Uma família.") }
        first.close()
        second.close()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromATitleOpenedOnTheHomeFocusComesBackToItsCard() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        signInWithAMovieInProgress(server)
        val panel = PanelApi(context, store, repository)
        lateinit var nav: NavHostController
        // The home route as the nav host has it: a card opens its title's page over the home.
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { Home(panel) { _, item, _ -> nav.navigate("detail/${item.name}") } }
                composable("detail/{name}") { Text("details") }
            }
        }
        rule.waitUntil(30_000) { hasText("Continuar assistindo") && hasText("Ação") }
        rule.waitForIdle()
        // Down twice: from the continue card to the movie row, then to the series card, which opens.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitForIdle()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitForIdle()
        rule.onNode(isFocused()).performClick()
        rule.waitUntilRunningMain { nav.currentBackStackEntry?.destination?.route == "detail/{name}" }
        rule.waitUntil(30_000) { !hasText("Ação") }

        rule.runOnUiThread { nav.popBackStack() }
        rule.waitUntil(30_000) { hasText("Ação") || hasText("Drama") }
        rule.waitForIdle()
        rule.onNode(isFocused()).assertContentDescriptionEquals("Casa Grande")
        server.close()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aCardFocusedBeforeTheContinueRowComesKeepsTheFocus() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        val movie = signInForAMovie(server)
        ContinueApp.progress.value = emptyList()
        showHome()
        rule.waitUntil(30_000) { hasText("Ação") && hasText("Drama") }
        rule.waitForIdle()
        // Down focuses the series card; then the player's saved progress reaches the continue row.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.waitForIdle()
        rule.onNode(isFocused()).assertContentDescriptionEquals("Casa Grande")
        ContinueApp.progress.value = listOf(savedProgress(movie))
        // The continue row comes in above the rows: shown, or above the row kept in view.
        val rowsColumn = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        rule.waitUntil(30_000) {
            hasText("Continuar assistindo") ||
                rule.onNode(rowsColumn).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value() > 0f
        }
        rule.waitForIdle()
        rule.onNode(isFocused()).assertContentDescriptionEquals("Casa Grande")
        server.close()
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aContinueCardMovingToTheFrontOfItsRowKeepsTheFocus() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        val first = signInForAMovie(server)
        val second = runBlocking { repository.items(IptvKind.MOVIE, "21").single() }
        val now = System.currentTimeMillis()
        fun progress(movie: IptvItem, lastWatched: Long) = savedProgress(movie, lastWatched, "http://img/${movie.id}.jpg")
        ContinueApp.progress.value = listOf(progress(first, now - 120_000), progress(second, now - 60_000))
        showHome()
        rule.waitUntil(30_000) { hasText("Continuar assistindo") && hasText("Ação") }
        rule.waitForIdle()
        // The newest title leads the row; Right focuses the one after it.
        rule.onNode(isFocused()).assertContentDescriptionEquals(second.name)
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitForIdle()
        rule.onNode(isFocused()).assertContentDescriptionEquals(first.name)
        // Its progress is saved again (or pulled from the cloud): it moves to the front, the focus with it
        // (the movie row below holds the same title: the focus stays in the continue row).
        ContinueApp.progress.value = listOf(progress(first, now), progress(second, now - 60_000))
        val continueRow = { rule.onNodeWithContentDescription(second.name).fetchSemanticsNode().boundsInRoot }
        rule.waitUntil(30_000) {
            rule.onAllNodesWithContentDescription(first.name).fetchSemanticsNodes()
                .any { it.boundsInRoot.top == continueRow().top && it.boundsInRoot.left < continueRow().left }
        }
        rule.waitForIdle()
        val focused = rule.onNode(isFocused()).fetchSemanticsNode().boundsInRoot.center.y
        assertTrue(focused in continueRow().top..continueRow().bottom)
        // Once the focus settles, the hero above the rows tells of the focused title.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        val header = rule.onNodeWithText("Continuar assistindo").fetchSemanticsNode().boundsInRoot.top
        val hero = rule.onAllNodesWithText(first.name, useUnmergedTree = true).fetchSemanticsNodes()
        assertTrue(hero.any { it.boundsInRoot.height > 0f && it.boundsInRoot.bottom <= header })
        rule.onNode(isFocused()).assertContentDescriptionEquals(first.name)
        server.close()
    }

    /** The football row's card tells its match's kick-off in the device's zone, as the football screen's cards do. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land", shadows = [IptvScreensTest.SchedulePageShadow::class])
    fun aMatchInTheFootballRowTellsItsKickOffInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        val server = XtreamLoopbackServer()
        try {
            // Manaus is an hour behind São Paulo, whose date and time the schedule gives.
            TimeZone.setDefault(TimeZone.getTimeZone("America/Manaus"))
            ParentalControl.init(context)
            runBlocking { repository.loginDirect(server.baseUrl, "ana", "s3nha") }
            IptvScreensTest.SchedulePageShadow.pageCallback = null
            showHome()
            rule.waitUntilRunningMain {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                IptvScreensTest.SchedulePageShadow.pageCallback != null
            }
            val tomorrow = LocalDate.now(ZoneId.of("America/Sao_Paulo")).plusDays(1).toString()
            val match = JSONObject().put("home", "Santos").put("away", "Grêmio").put("data_iso", tomorrow).put("hora", "16:00")
                .put("home_logo", "https://img.example/santos.png")
            val schedule = JSONObject().put("matches", JSONArray().put(match))
            IptvScreensTest.SchedulePageShadow.pageCallback!!.onReceiveValue(JSONObject.quote(schedule.toString()))
            // Down, past the movie and series rows, to the match's row below them: the hero tells of it.
            rule.waitUntil(30_000) {
                rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
                rule.onAllNodes(isFocused() and hasContentDescription("Santos × Grêmio")).fetchSemanticsNodes().isNotEmpty()
            }
            rule.waitUntil(30_000) { rule.onAllNodesWithText("$tomorrow ·", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("$tomorrow · 15:00", substring = true).assertExists()
        } finally {
            TimeZone.setDefault(zone)
            IptvScreensTest.SchedulePageShadow.pageCallback = null
            server.close()
        }
    }

    /**
     * The server is switched while the home still reads its first movie category from the old one: until the new
     * server's first row comes, the home shows that it loads, not that there is nothing (the old load, ending once
     * its answer came, cleared the new load's flag).
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aServerSwitchedWhileTheOldOneStillAnswersShowsTheNewOneLoading() {
        ParentalControl.init(context)
        val first = XtreamLoopbackServer()
        val second = XtreamLoopbackServer()
        val otherKey = signInWithTwoServers(first, second)
        val firstAnswer = CountDownLatch(1)
        val secondAnswer = CountDownLatch(1)
        first.beforeReply = { if ("action=get_vod_streams" in it) firstAnswer.await() }
        second.beforeReply = { if ("action=get_vod_streams" in it) secondAnswer.await() }
        // Closed even when the test fails half-way: the close also ends the answers held on the latches.
        try {
            val panel = PanelApi(context, store, repository)
            lateinit var effects: Job
            rule.setContent {
                // The screen's effects run as children of this one's parent: a cancelled one is still running.
                @OptIn(ExperimentalCoroutinesApi::class)
                LaunchedEffect(Unit) { effects = coroutineContext.job.parent!! }
                Home(panel)
            }
            rule.waitUntilRunningMain { first.requests.any { "action=get_vod_streams" in it } }

            runBlocking { repository.switchServer(otherKey) }
            rule.waitUntilRunningMain { second.requests.any { "action=get_vod_streams" in it } }
            // The old server answers; its load, cancelled by the switch and waiting for that answer, ends.
            assertTrue(effects.children.any { it.isCancelled })
            firstAnswer.countDown()
            rule.waitUntilRunningMain { effects.children.none { it.isCancelled } }
            rule.waitForIdle()
            assertFalse(hasText("Nenhum conteúdo disponível."))

            secondAnswer.countDown()
            rule.waitUntil(30_000) { hasText("Ação") }
        } finally {
            first.close()
            second.close()
        }
    }

    @Test
    fun afterFourFailedLoadsTheHomeShowsTheErrorAndRetryLoadsAgain() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        runBlocking { repository.loginDirect(server.baseUrl, "ana", "s3nha") }
        server.close()
        showHome()
        // The waits between the attempts (3 s, 5 s, 8 s) pass on the test's clock.
        rule.waitUntilRunningMain {
            rule.mainClock.advanceTimeBy(1_000)
            rule.onAllNodesWithText(retryMessage).fetchSemanticsNodes().isNotEmpty()
        }

        // Retry loads again: the error gives way to the loading indicator.
        rule.onNodeWithText(context.getString(R.string.action_retry)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(retryMessage).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The server refused the account for a while (disabled on the panel: Xtream then answers every action with
     * its refused login instead of a list); once it takes it again, the home's retry loads its rows.
     */
    @Test
    fun aListAnsweredWhileTheAccountWasRefusedIsAskedAgainByTheRetry() = refusedThenRetried {}

    /**
     * The account refused after its categories came (Xtream answers each category's list with its refused login):
     * once it is taken again, the home's retry asks for the categories' titles again and shows its rows.
     */
    @Test
    fun categoriesListedWhileTheAccountWasRefusedAreAskedAgainByTheRetry() = refusedThenRetried {
        repository.categories(IptvKind.MOVIE)
        repository.categories(IptvKind.SERIES)
    }

    /** Signed in (then [before] read), the server refuses the account as the home opens; taken again, the retry shows its rows. */
    private fun refusedThenRetried(before: suspend () -> Unit) {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        runBlocking {
            repository.loginDirect(server.baseUrl, "ana", "s3nha")
            before()
        }
        server.refused += "ana"
        showHome()
        val retry = context.getString(R.string.action_retry)
        rule.waitUntilRunningMain {
            rule.mainClock.advanceTimeBy(1_000)
            hasText(retry)
        }

        server.refused -= "ana"
        rule.onNodeWithText(retry).performClick()
        rule.waitUntil(30_000) { hasText("Ação") }
        server.close()
    }
}
