/*
 * Hosts TvSidebarScaffold in a ComponentActivity and drives it with remote key events, checking
 * which node holds focus and which routes reach the navigation callback. Each test first puts
 * focus on its content box through a FocusRequester, because the key presses go to whatever node
 * is focused. From there, Left opens the sidebar on the current route's item, and Right or Back
 * close it and give focus back to the content. A click or Center chooses an item, and Down reaches
 * items below the screen's edge. A player route gets no rail at all. A hidden label is detected by
 * counting text nodes, since the collapsed rail keeps only icons.
 */
package com.sysalin.tv

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The TV scaffold's sidebar as MainActivity hosts it, driven by the remote's keys. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class TvSidebarScaffoldTest {
    /**
     * The compose rule is not annotated as a rule itself; it runs inside the chain that
     * withComponentActivity builds around it.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun leftAtTheContentsEdgeOpensTheSidebarOnTheCurrentRouteAndRightAChoiceOrBackClosesIt() {
        // Three items whose routes are all in the set passed as the second argument below, so none
        // is treated differently from the others.
        val items = listOf(
            DrawerItem("home", "Início", icon = Icons.Filled.Home),
            DrawerItem("iptv_movies", "Filmes", icon = Icons.Filled.Movie),
            DrawerItem("iptv_series", "Séries", icon = Icons.Filled.Tv),
        )
        // Records every route the scaffold hands to its callback, in order, so each assertion can
        // check both what was chosen and that nothing extra was.
        val opened = mutableListOf<String>()
        // Gives the test a way to put focus on the content; without it, the first Left would have
        // no focused node to start from.
        val contentFocus = FocusRequester()
        rule.setContent {
            // The current route is iptv_movies, which is why opening the sidebar focuses Filmes
            // rather than the first item.
            TvSidebarScaffold(items, items.map { it.route }.toSet(), "iptv_movies", { opened += it }) {
                Box(Modifier.testTag("conteúdo").focusRequester(contentFocus).focusable()) { Text("conteúdo") }
            }
        }
        // Run once composition has settled, so that the requester is already attached to the Box
        // when focus is asked for.
        rule.runOnIdle { contentFocus.requestFocus() }
        // Collapsed, the rail shows icons only.
        assertEquals(0, rule.onAllNodesWithText("Filmes").fetchSemanticsNodes().size)

        // Left from the content's edge expands the sidebar, showing the labels, and focus lands on
        // the current route's item.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.onNodeWithText("Filmes").assertIsFocused()
        // Right from the open sidebar collapses it without choosing anything; the callback stays
        // empty here.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        // Waits for the collapse to finish, so the label count and the focus check see the settled
        // tree.
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("Filmes").fetchSemanticsNodes().size)
        rule.onNodeWithTag("conteúdo").assertIsFocused()

        // Reopen, then click a different item: its route is reported once, and the sidebar
        // collapses as it would after Right.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.onNodeWithText("Séries").performClick()
        rule.waitForIdle()
        assertEquals(listOf("iptv_series"), opened)
        assertEquals(0, rule.onAllNodesWithText("Séries").fetchSemanticsNodes().size)

        // Back on the open sidebar closes it and gives the content its focus back; nothing opens.
        rule.onNodeWithTag("conteúdo").assertIsFocused()
        // The current route never changes in this test, so reopening focuses Filmes again, not the
        // Séries just chosen.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.onNodeWithText("Filmes").assertIsFocused()
        // Back must only collapse the sidebar; the unchanged callback list below shows it chose
        // nothing.
        rule.onRoot().performKeyInput { pressKey(Key.Back) }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("Filmes").fetchSemanticsNodes().size)
        rule.onNodeWithTag("conteúdo").assertIsFocused()
        assertEquals(listOf("iptv_series"), opened)
        // The remote's Center chooses the focused item.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        // Focus is on Filmes after reopening, so Center appends iptv_movies after the earlier
        // iptv_series.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.waitForIdle()
        assertEquals(listOf("iptv_series", "iptv_movies"), opened)
    }

    /**
     * The app's twelve items (IPTV with games, YouTube and music, then search, football and settings) on a 16:9 TV's
     * 960 by 540 dp canvas: the items below the screen's edge are reached with Down and chosen.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun downReachesTheItemsBelowTheScreensEdge() {
        // Each route is its label lowercased, which is why the final assertion expects
        // "configurações" with its accent kept.
        val items = listOf("Início", "Canais", "Filmes", "Séries", "YouTube", "Spotify", "Biblioteca", "Games", "Pagamentos",
            "Busca", "Futebol", "Configurações").map { DrawerItem(it.lowercase(), it, icon = Icons.Filled.Home) }
        val opened = mutableListOf<String>()
        val contentFocus = FocusRequester()
        rule.setContent {
            // Only the first nine routes go into the set, so the last three items are not in it,
            // yet they must still be reachable and choosable.
            TvSidebarScaffold(items, items.take(9).map { it.route }.toSet(), "início", { opened += it }) {
                Box(Modifier.focusRequester(contentFocus).focusable()) { Text("conteúdo") }
            }
        }
        rule.runOnIdle { contentFocus.requestFocus() }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.onNodeWithText("Início").assertIsFocused()
        // Eleven Downs take focus from Início, the first item, to Configurações, the twelfth;
        // waiting after each press lets the list scroll before the next one.
        repeat(items.size - 1) {
            rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
            rule.waitForIdle()
        }
        rule.onNodeWithText("Configurações").assertIsFocused()
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.waitForIdle()
        // Center on the last item reports its route, which proves the off-screen item was focused,
        // not merely drawn.
        assertEquals(listOf("configurações"), opened)
    }

    /** A player fills the TV's screen: no rail is drawn beside it, and Left at its edge opens no sidebar over it. */
    @Test
    fun aPlayerFillsTheScreenWithNoRailBesideIt() {
        // Any items would do here; the test only needs a rail that could be drawn, so that its
        // absence means something.
        val items = listOf(DrawerItem("home", "Início", icon = Icons.Filled.Home), DrawerItem("iptv_movies", "Filmes", icon = Icons.Filled.Movie))
        val playerFocus = FocusRequester()
        rule.setContent {
            // The current route is the player's, which is the case under test: the content should
            // take the whole width.
            TvSidebarScaffold(items, items.map { it.route }.toSet(), Screen.Player.route, {}) {
                Box(Modifier.fillMaxSize().testTag("player").focusRequester(playerFocus).focusable())
            }
        }
        rule.runOnIdle { playerFocus.requestFocus() }
        // A left edge of 0 dp means no rail takes up space beside the player.
        rule.onNodeWithTag("player").assertLeftPositionInRootIsEqualTo(0.dp)
        // The collapsed rail would show the Início icon with that content description; a count of
        // zero means no rail is composed at all.
        rule.onAllNodesWithContentDescription("Início").assertCountEquals(0)
        // Left at the player's edge must neither open a sidebar nor move focus out of the player.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("Início").fetchSemanticsNodes().size)
        rule.onNodeWithTag("player").assertIsFocused()
    }
}
