package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import java.util.concurrent.CountDownLatch
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * The IPTV login screen with the panel, Xtream repository and session store the IPTV routes get.
 * This build's panel address is hidden, so the panel is not configured and the screen logs in on
 * the Xtream server the user gives (here a loopback one, through a pasted list URL).
 */
@RunWith(AndroidJUnit4::class)
class IptvLoginScreenTest {
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = XtreamLoopbackServer()
    private val store = IptvSessionStore(context)
    private val xtream = XtreamRepository(store)
    private val panel = PanelApi(context, store, xtream)

    @After
    fun tearDown() = server.close()

    private fun login(password: String) {
        assertFalse(panel.configured)
        rule.setContent { IptvLoginScreen(panel, xtream, store) }
        rule.waitForIdle()
        // On a TV the field is read-only until a tap (or OK) starts editing.
        rule.onNodeWithText("Usuário").performClick()
        // A pasted list URL fills user, password and the server address.
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=ana&password=$password&type=m3u_plus")
        rule.onAllNodesWithText("Entrar").onLast().performClick()
    }

    @Test
    fun pastedListLogsInDirectlyOnTheXtreamServer() {
        login("s3nha")
        rule.waitUntilRunningMain { store.session.value != null }
        val session = store.session.value!!
        assertEquals("ana", session.activeServer?.username)
        assertFalse(session.panelManaged)
    }

    @Test
    fun refusedCredentialsShowTheServersAnswerWithoutASession() {
        login("errada")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Usuário ou senha inválidos.").fetchSemanticsNodes().isNotEmpty() }
        assertNull(store.session.value)
    }

    /**
     * The user name corrected after a refused login on a pasted list logs in on that list's server: typing in the user
     * field dropped the server the list gave (with no panel there is no server to choose instead), so the next login
     * failed with "DNS inválida." until the whole list was pasted again.
     */
    @Test
    fun theUserNameCorrectedAfterARefusedLoginLogsInOnThePastedListsServer() {
        rule.setContent { IptvLoginScreen(panel, xtream, store) }
        rule.waitForIdle()
        rule.onNodeWithText("Usuário").performClick()
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=anaa&password=s3nha&type=m3u_plus")
        rule.onAllNodesWithText("Entrar").onLast().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Usuário ou senha inválidos.").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction())[0].performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("ana")
        rule.onAllNodesWithText("Entrar").onLast().performClick()
        rule.waitUntilRunningMain { store.session.value != null || rule.onAllNodesWithText("DNS inválida.").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("ana", store.session.value?.activeServer?.username)
    }

    /**
     * Entrar pressed with the remote keeps the focus while the login runs (its button is dimmed but still focusable,
     * as its comment says): the focus fell to the user field, so after a refused login OK edited the user again.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun entrarPressedWithTheRemoteKeepsTheFocusThroughARefusedLogin() {
        rule.setContent { IptvLoginScreen(panel, xtream, store) }
        rule.waitForIdle()
        rule.onNodeWithText("Usuário").performClick()
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=ana&password=errada&type=m3u_plus")
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        val entrar = rule.onAllNodesWithText("Entrar").onLast().assertIsFocused()
        // The server answers once the button shows that the login runs.
        val answer = CountDownLatch(1)
        server.beforeReply = { answer.await() }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Aguarde…").fetchSemanticsNodes().isNotEmpty() }
        answer.countDown()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Usuário ou senha inválidos.").fetchSemanticsNodes().isNotEmpty() }
        entrar.assertIsFocused()
    }

    /**
     * Enter on a remote's or hardware keyboard in the password field (OK to edit, Enter to go) logs in as the
     * keyboard's Go does: the field's key handler took every Enter, also while editing, so it never reached Go.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun enterFromAHardwareKeyboardInThePasswordFieldLogsIn() {
        rule.setContent { IptvLoginScreen(panel, xtream, store) }
        rule.waitForIdle()
        rule.onNodeWithText("Usuário").performClick()
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=ana&password=s3nha&type=m3u_plus")
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.onRoot().performKeyInput { pressKey(Key.Enter) }
        rule.waitUntilRunningMain { store.session.value != null }
    }

    /**
     * A list address typed without "http://" (a plain .m3u, no user or password in it), which the screen takes as a list,
     * logs in on that list: its own address was offered to the download without a scheme, so only the server's API was
     * tried and the login failed with the API's 404.
     */
    @Test
    fun aListAddressTypedWithoutItsSchemeLogsInOnTheList() {
        LoopbackServer { exchange ->
            if (exchange.requestURI.path != "/lista.m3u") 404 to ""
            else 200 to "#EXTM3U\n#EXTINF:-1 group-title=\"Notícias\",Canal Um\n" +
                "http://${exchange.requestHeaders.getFirst("Host")}/live/u/p/1.ts\n"
        }.use { list ->
            rule.setContent { IptvLoginScreen(panel, xtream, store) }
            rule.waitForIdle()
            rule.onNodeWithText("Usuário").performClick()
            rule.onAllNodes(hasSetTextAction())[0].performTextInput(list.url.substringAfter("://") + "/lista.m3u")
            rule.onAllNodesWithText("Entrar").onLast().performClick()
            rule.waitUntilRunningMain { store.session.value != null }
            assertEquals("${list.url}/lista.m3u", xtream.m3u.urlFor(store.session.value!!.activeServer!!))
        }
    }
}
