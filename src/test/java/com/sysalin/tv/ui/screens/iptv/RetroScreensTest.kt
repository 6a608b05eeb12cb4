package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.testutil.NoLibrary
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.navigation.RETRO_ROUTE
import com.sysalin.tv.ui.navigation.SysalinNavHost
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.core.iptv.LocalIsPhone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * The retro games catalog as the nav host opens it ("retro", then "retro/{platform}"), with the
 * catalog the IPTV nav model holds. This build's panel address is hidden, so the panel never
 * enables the retro games: the ROM list is refused before any request.
 */
@RunWith(AndroidJUnit4::class)
class RetroScreensTest {
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:org.junit.Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = IptvSessionStore(context)
    private val xtream = XtreamRepository(store)
    private val panel = PanelApi(context, store, xtream)

    private fun navModelOwner(): ViewModelStoreOwner {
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
        return owner
    }

    /** The games hub (or [start]) as the TV's nav host opens it; its nav controller. */
    private fun showTheHubOnTv(start: String = RETRO_ROUTE): NavHostController {
        val owner = navModelOwner()
        lateinit var nav: NavHostController
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                nav = rememberNavController()
                SysalinNavHost(nav, startDestination = start, isTv = true)
            }
        }
        return nav
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theGamesHubListsThePlatformsAndAPlatformsRomsStayBehindThePanel() {
        val nav = showTheHubOnTv()
        rule.onNodeWithText("PlayStation").assertExists()
        rule.onNodeWithText("Master System").assertExists()
        rule.onNodeWithText("Jogos PC").assertExists()

        rule.onNodeWithText("Super Nintendo").performClick()
        rule.waitUntilRunningMain {
            rule.onAllNodes(hasText("Jogos retrô indisponíveis para esta conta.")).fetchSemanticsNodes().size == 1
        }
        assertEquals("snes", nav.currentBackStackEntry?.arguments?.getString("platform"))
        // A refused page stops the paging: no "loading more" row.
        assertEquals(0, rule.onAllNodes(hasText("Carregando mais…")).fetchSemanticsNodes().size)
        assertFalse(panel.configured)
    }

    /** On a TV, Back from a console's ROM page opened with the remote gives the focus back to the console's card. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromAConsolesRomPageItsCardHasTheFocusAgain() {
        val owner = navModelOwner()
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                SysalinNavHost(rememberNavController(), startDestination = RETRO_ROUTE, isTv = true)
            }
        }
        rule.onNodeWithText("Super Nintendo").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntilRunningMain {
            rule.onAllNodes(hasText("Jogos retrô indisponíveis para esta conta.")).fetchSemanticsNodes().size == 1
        }

        rule.runOnUiThread { back.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Super Nintendo")).fetchSemanticsNodes().size == 1 }
        rule.waitForIdle()
        rule.onNodeWithText("Super Nintendo").assertIsFocused()
    }

    /** On a TV, Back from a PC game's player (PES 6, a game this device can't run) gives the focus back to that game's button. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun backFromAPcGamesPlayerItsButtonHasTheFocusAgain() {
        val owner = navModelOwner()
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                SysalinNavHost(rememberNavController(), startDestination = "pc_games", isTv = true)
            }
        }
        // GTA's, PES 6's and NFS's buttons, in that order: GTA's takes the focus as the page opens.
        val buttons = { rule.onAllNodes(hasText("Baixar e jogar")) }
        rule.waitUntil(30_000) { buttons().fetchSemanticsNodes().firstOrNull()?.config?.getOrNull(SemanticsProperties.Focused) == true }
        buttons()[1].performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntilRunningMain { rule.onAllNodes(hasText("Emulador indisponível neste aparelho.")).fetchSemanticsNodes().size == 1 }

        rule.runOnUiThread { back.onBackPressed() }
        rule.waitUntil(30_000) { buttons().fetchSemanticsNodes().size == 3 }
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
        buttons()[1].assertIsFocused()
    }

    /** On a TV, a console's card pressed twice (the remote's OK twice, the hub still showing under the page coming in) opens its ROMs once. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aConsolesCardPressedTwiceOpensItsRomPageOnce() {
        val nav = showTheHubOnTv()
        rule.onNodeWithText("Super Nintendo").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Enter); pressKey(Key.Enter) }
        rule.waitForIdle()
        assertEquals(1, nav.currentBackStack.value.count { it.destination.route == "retro/{platform}" })
    }

    /** A PC game's play button pressed twice (the PC games still showing under the player coming in) opens its player once. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPcGamesPlayButtonPressedTwiceOpensItsPlayerOnce() {
        val nav = showTheHubOnTv("pc_games")
        // GTA's, PES 6's and NFS's buttons, in that order.
        rule.onAllNodes(hasText("Baixar e jogar"))[1].performTouchInput { click(); click() }
        rule.waitForIdle()
        assertEquals(1, nav.currentBackStack.value.count { it.destination.route == "retro_player/{gameId}" })
    }

    /** On a phone, the PC games' back chevron tapped twice (the page still showing over the games hub coming back) goes back once. */
    @Test
    fun onAPhoneThePcGamesBackChevronTappedTwiceGoesBackOnce() {
        val owner = navModelOwner()
        lateinit var nav: NavHostController
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalIsPhone provides true) {
                nav = rememberNavController()
                SysalinNavHost(nav, startDestination = Screen.Football.route, isTv = false)
            }
        }
        rule.runOnUiThread { nav.navigate(RETRO_ROUTE) }
        rule.onNodeWithText("Jogos PC").performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Jogos completos no seu celular")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("‹").performTouchInput { click(); click() }
        rule.waitForIdle()
        assertEquals(RETRO_ROUTE, nav.currentDestination?.route)
    }

    /** On a TV, the retro player's Voltar (a game this device can't run) pressed twice goes back once, to the PC games it came from. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theRetroPlayersVoltarPressedTwiceGoesBackOnce() {
        val nav = showTheHubOnTv()
        rule.onNodeWithText("Jogos PC").performClick()
        rule.onAllNodes(hasText("Baixar e jogar"))[1].performClick()
        rule.waitUntilRunningMain { rule.onAllNodes(hasText("Emulador indisponível neste aparelho.")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Voltar").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Enter); pressKey(Key.Enter) }
        rule.waitForIdle()
        assertEquals("pc_games", nav.currentDestination?.route)
    }

    /**
     * "Ocultos" in the touch controls' settings hides the on-screen pads (the choice was stored and read by nothing); the
     * top buttons stay, so the settings open again. Composed as the retro player joins the two (no core runs a game here).
     */
    @Test
    fun hidingTheTouchControlsInTheirSettingsHidesThePads() {
        val rev = mutableIntStateOf(0)
        val settings = mutableStateOf(true)
        rule.setContent {
            key(rev.intValue) {
                RetroTouchControls(
                    "snes", editMode = false, onButton = { _, _ -> }, onAxis = { _, _ -> }, onMenu = {},
                    onSettings = { settings.value = true }, onEditDone = {},
                )
            }
            if (settings.value) RetroTouchSettings("snes", onChanged = { rev.intValue++ }, onMoveControls = {}, onClose = { settings.value = false })
        }
        rule.onNodeWithText("Visíveis").performClick()
        rule.onNodeWithText("Fechar").performClick()
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodes(hasText("START")).fetchSemanticsNodes().size)
        rule.onNodeWithText("⚙").assertExists()
    }

    @Test
    fun theNextPageIsAskedOnlyNearTheEndWhileMoreFollowAndNoneLoads() = runBlocking {
        val hasNext = mutableStateOf(true)
        val loading = mutableStateOf(true)
        val page = mutableIntStateOf(1)
        val collector = RetroRomsPageCollector(hasNext, loading, page)

        collector.emit(true)
        assertEquals(1, page.intValue)
        loading.value = false
        collector.emit(false)
        assertEquals(1, page.intValue)
        collector.emit(true)
        assertEquals(2, page.intValue)
        hasNext.value = false
        collector.emit(true)
        assertEquals(2, page.intValue)
    }

    /** A page that leaves the grid showing its last rows (a short page, or the end reached) asks for the next once loaded. */
    @Test
    fun aPageThatLeavesTheGridNearItsEndIsFollowedByTheNext() = runBlocking {
        val nearEnd = mutableStateOf(true)
        val hasNext = mutableStateOf(true)
        val loading = mutableStateOf(false)
        val page = mutableIntStateOf(1)
        val paging = launch { loadNextPageNearEnd(nearEnd, hasNext, loading, page) }
        delay(100)
        assertEquals(2, page.intValue)
        // Page 2 loads and comes in; the grid stays near its end.
        loading.value = true
        Snapshot.sendApplyNotifications()
        delay(100)
        loading.value = false
        Snapshot.sendApplyNotifications()
        delay(100)
        paging.cancel()
        assertEquals(3, page.intValue)
    }

    @Test
    fun makingRoomForAGameRemovesTheRomPlayedLongestAgoFirst() {
        val roms = File(context.cacheDir, "retro_roms_room").apply { deleteRecursively(); mkdirs() }
        // A ROM folder with its .ready marker (touched each time the ROM is played again) and 48 MB of data.
        fun rom(name: String, playedAt: Long, folderAt: Long) = File(roms, name).apply {
            mkdirs()
            File(this, "game.bin").outputStream().use { out -> val mb = ByteArray(1 shl 20); repeat(48) { out.write(mb) } }
            File(this, ".ready").apply { writeText("game.bin"); setLastModified(playedAt) }
            setLastModified(folderAt)
        }
        val now = System.currentTimeMillis()
        // Downloaded last but played long ago; the other was downloaded first and played just now.
        val stale = rom("stale", playedAt = now - 90_000_000L, folderAt = now)
        val recent = rom("recent", playedAt = now, folderAt = now - 90_000_000L)
        val current = File(roms, "new").apply { mkdirs() }
        try {
            // Room is short by 24 MB (half a ROM, so the disk may change by as much meanwhile): removing one ROM is enough.
            RetroCatalog(panel, store).makeRoom(current, roms.usableSpace - 300L * 1024 * 1024 + 24L * 1024 * 1024)
            assertFalse(stale.exists())
            assertTrue(recent.exists())
        } finally {
            roms.deleteRecursively()
        }
    }
}
