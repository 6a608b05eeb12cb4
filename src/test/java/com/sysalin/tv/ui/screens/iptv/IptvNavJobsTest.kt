package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LiveReminder
import com.sysalin.tv.core.iptv.LiveReminders
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.testutil.NoLibrary
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import com.sysalin.tv.ui.navigation.SysalinNavHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * IPTV parts the app now starts: the search route (the catalogs' "Buscar" opens it), the nav host's
 * "starts now" reminders host, the live player's quality labels and the phone's YouTube screen,
 * against the loopback Xtream server.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = IptvScreensTest.LiveApp::class)
class IptvNavJobsTest {
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = XtreamLoopbackServer()
    private val store = IptvSessionStore(context)
    private val xtream = XtreamRepository(store)
    private val panel = PanelApi(context, store, xtream)

    @After
    fun tearDown() = server.close()

    /** The nav host over the IPTV nav model as its factory builds it, on a phone. */
    private fun navHost(start: String): () -> NavHostController {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val model = IptvNavViewModel(
            xtream, store, RetroCatalog(panel, store), FootballCatalog(panel), PaymentRepository(panel, store), panel,
            InAppYouTubeExtractor { _, _, _, _ -> true }, IptvFavorites(context, NoLibrary, xtream),
        )
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        })[IptvNavViewModel::class.java]
        lateinit var nav: NavHostController
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalIsPhone provides true) {
                nav = rememberNavController()
                SysalinNavHost(nav, startDestination = start, isTv = false)
            }
        }
        return { nav }
    }

    @Test
    fun theSearchRouteFindsAChannelByNameAndOpensItInTheLivePlayer() {
        val jornal = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10").filter { it.name.startsWith("Jornal 24h") }.map { it.id }
        }
        val nav = navHost("iptv_search/${IptvKind.LIVE.id}")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Digite o nome", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Accents and case don't matter: "jornal" finds "Jornal 24h" (its HD and FHD variants are one channel).
        rule.onNode(hasSetTextAction()).performTextInput("jornal")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Jornal 24h", substring = true)).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Jornal 24h", substring = true).performClick()
        rule.waitForIdle()

        val entry = nav().currentBackStackEntry!!
        assertTrue(entry.destination.route!!.startsWith("iptv_live_player/"))
        assertTrue(entry.arguments?.getString("channelId") in jornal)
        assertEquals("__todos__", entry.arguments?.getString("categoryId"))
    }

    /** The phone search's back arrow tapped twice (the search still shows over the screen coming back) goes back once. */
    @Test
    fun thePhoneSearchsBackArrowTappedTwiceGoesBackOnce() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        // A route under the search (the catalogs' view model is Hilt's, which this host has not).
        val nav = navHost(Screen.Football.route)
        rule.waitForIdle()
        rule.runOnUiThread { nav().navigate("iptv_search/${IptvKind.MOVIE.id}") }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Digite o nome", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.mainClock.autoAdvance = true
        rule.waitForIdle()
        assertEquals(Screen.Football.route, nav().currentBackStackEntry?.destination?.route)
    }

    @Test
    fun aReminderThatStartsNowOpensItsChannel() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:111:1", LiveReminder.KIND_EPG, "Giro Rápido", "Esporte Total", now, now + 3_600_000, channelId = "111", categoryId = "10"),
        )
        val nav = navHost("iptv_search/${IptvKind.MOVIE.id}")
        rule.waitUntilRunningMain { nav().currentBackStackEntry?.destination?.route?.startsWith("iptv_live_player/") == true }

        val entry = nav().currentBackStackEntry!!
        assertEquals("111", entry.arguments?.getString("channelId"))
        assertEquals("10", entry.arguments?.getString("categoryId"))
        // A fired reminder is gone, so it opens once.
        assertTrue(LiveReminders.items.value.none { it.id == "epg:111:1" })
    }

    /** A reminder whose category no longer lists its channel (set under Favoritos, the star taken since; the server moved it). */
    @Test
    fun aReminderOfAChannelItsCategoryNoLongerListsOpensTheLivePlayerUnderTheChannelsName() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val esporte = com.sysalin.tv.core.iptv.XtreamId(store.session.value!!.activeServerKey, IptvKind.LIVE, "111").contentId
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:$esporte:1", LiveReminder.KIND_EPG, "Giro Rápido", "Esporte Total", now, now + 3_600_000, channelId = esporte, categoryId = "10"),
        )
        val nav = navHost("iptv_search/${IptvKind.MOVIE.id}")
        rule.waitUntilRunningMain { nav().currentBackStackEntry?.destination?.route?.startsWith("iptv_live_player/") == true }
        rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it } }
        // The info bar told no name, the category's list (Notícias) lacking the channel.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Esporte Total")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A reminder set on a channel of an adult category while those showed, and parental control hides them since. */
    @Test
    fun aReminderOfAChannelHiddenByParentalControlSinceDoesNotOpenIt() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        ParentalControl.setAdultHidden(true)
        val prive = com.sysalin.tv.core.iptv.XtreamId(store.session.value!!.activeServerKey, IptvKind.LIVE, "119").contentId
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:$prive:1", LiveReminder.KIND_EPG, "Noite", "Canal Privê", now, now + 3_600_000, channelId = prive, categoryId = "19"),
        )
        val opened = mutableListOf<String>()
        rule.setContent { LiveReminderHost(xtream, isActive = true) { streamId, _ -> opened += streamId } }
        rule.waitUntilRunningMain { !LiveReminders.contains("epg:$prive:1") }
        rule.waitForIdle()
        // The channel the lists leave out is not opened by the reminder (it played without the PIN).
        assertTrue(opened.isEmpty())
    }

    @Test
    fun thePlayerRouteOpensFullscreenOnAPhone() {
        val nav = NavHostController(context).apply { navigatorProvider.addNavigator(ComposeNavigator()) }
        nav.graph = nav.createGraph(startDestination = "home") {
            composable("home") {}
            composable(Screen.Player.route, arguments = Screen.Player.ARGS.map { navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null } }) {}
        }
        nav.navigate(Screen.Player.createRoute(streamUrl = "https://media.example/filme.mp4", title = "Filme"))
        val entry = nav.currentBackStackEntry!!
        assertEquals("https://media.example/filme.mp4", entry.arguments?.getString(PlayerRuntimeController.ARG_STREAM_URL))
        assertTrue(PhoneUiPolicy.isFullscreenRoute(entry.destination.route))
    }

    @Test
    fun aDueReminderWaitsWhileAPlayerShows() {
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:222:1", LiveReminder.KIND_EPG, "Final", "Canal 2", now, now + 3_600_000, channelId = "222", categoryId = "10"),
        )
        val opened = mutableListOf<String>()
        val active = mutableStateOf(false)
        rule.setContent { LiveReminderHost(xtream, isActive = active.value) { streamId, _ -> opened += streamId } }
        rule.mainClock.advanceTimeBy(40_000)
        rule.waitForIdle()
        assertTrue(opened.isEmpty())
        assertTrue(LiveReminders.contains("epg:222:1"))

        active.value = true
        rule.waitUntilRunningMain(40_000) { "222" in opened }
    }

    /**
     * In the background the app's frames stand while the checker goes on: a reminder it finds due then is dropped, not
     * fired, when the user comes back after its programme ended. No frame comes here (the clock does not advance by
     * itself), and the host reads Robolectric's clock, which moves two hours in between.
     */
    @Test
    @Config(instrumentedPackages = ["com.sysalin.tv.ui.screens.iptv.LiveReminderHostKt"])
    fun aReminderFoundDueInTheBackgroundIsDroppedWhenItsProgrammeEndedBeforeTheUserIsBack() {
        val now = SystemClock.uptimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:333:1", LiveReminder.KIND_EPG, "Madrugada", "Canal 3", now, now + 3_600_000, channelId = "333", categoryId = "10"),
        )
        val opened = mutableListOf<String>()
        rule.mainClock.autoAdvance = false
        rule.setContent { LiveReminderHost(xtream, isActive = true) { streamId, _ -> opened += streamId } }
        rule.waitForIdle()
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        // The user is back: the screen updates.
        rule.mainClock.advanceTimeByFrame()
        rule.waitForIdle()
        assertTrue(opened.isEmpty())
        assertFalse(LiveReminders.contains("epg:333:1"))
    }

    /** A reminder that waited while a player showed, and whose programme ended meanwhile, is not left listed as scheduled. */
    @Test
    fun aReminderWhoseProgrammeEndedWhileAPlayerShowedLeavesTheScheduledList() {
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("epg:444:1", LiveReminder.KIND_EPG, "Noite", "Canal 4", now - 7_200_000, now - 3_600_000, channelId = "444", categoryId = "10"),
        )
        try {
            val opened = mutableListOf<String>()
            val active = mutableStateOf(false)
            rule.setContent { LiveReminderHost(xtream, isActive = active.value) { streamId, _ -> opened += streamId } }
            rule.waitForIdle()
            // The film is closed after the programme's end: "Agendados (1)" still listed it, till the app was opened again.
            active.value = true
            rule.waitUntilRunningMain(40_000) { !LiveReminders.contains("epg:444:1") }
            assertTrue(opened.isEmpty())
        } finally {
            LiveReminders.remove(context, "epg:444:1")
        }
    }

    @Test
    fun aMatchReminderCutOffWhileItsChannelIsLookedUpOpensItsChannelWhenTheHostComesBack() {
        runBlocking { xtream.loginDirect(server.baseUrl, "ana", "s3nha") }
        val now = System.currentTimeMillis()
        LiveReminders.toggle(
            context,
            LiveReminder("match:77", LiveReminder.KIND_MATCH, "Clássico", "Esporte Total", now, now + 3_600_000, channelNames = listOf("Esporte Total")),
        )
        val release = java.util.concurrent.CountDownLatch(1)
        server.beforeReply = { request -> if ("get_live_streams" in request) release.await(30, java.util.concurrent.TimeUnit.SECONDS) }
        val opened = mutableListOf<String>()
        val shown = mutableStateOf(true)
        rule.setContent { if (shown.value) LiveReminderHost(xtream, isActive = true) { streamId, _ -> opened += streamId } }
        try {
            rule.waitUntilRunningMain { server.requests.any { "get_live_streams" in it } }
            // The activity is recreated while the channel is looked up: the host leaves and comes back.
            shown.value = false
            rule.waitForIdle()
        } finally {
            release.countDown()
        }
        shown.value = true
        // Idle first: it sends the write on to the composition (waitUntil alone leaves that to Compose's main-thread
        // dispatcher, which an earlier test in the JVM can leave stalled).
        rule.waitForIdle()
        rule.waitUntilRunningMain(10_000) { opened.isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLivePlayersQualityListLabelsEachVariantByItsQuality() {
        val channel = runBlocking {
            xtream.loginDirect(server.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.LIVE, "10").first { it.name == "Jornal 24h HD" }
        }
        rule.setContent { IptvLivePlayerScreen(xtream, channel.id, categoryId = "10", onBack = {}) }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Jornal 24h", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Right opens the manual quality list: "Jornal 24h HD" and "Jornal 24h FHD" show as their qualities.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Qualidade")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("FHD").assertExists()
        rule.onNodeWithText("HD").assertExists()
        // The list opens on the variant playing (HD); down and OK pick FHD, which the player tunes to.
        rule.waitForIdle()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.Enter) }
        rule.waitUntilRunningMain { server.requests.any { "action=get_short_epg" in it && "stream_id=102" in it } }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Qualidade")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theYoutubeRouteShowsThePhonesYoutubeScreenOnAPhone() {
        navHost("youtube")
        // The phone screen's feed chips ("Tudo" first), not the TV screen's search field.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Tudo")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("CazéTV").assertExists()
    }
}
