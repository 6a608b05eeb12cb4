package com.sysalin.tv

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.testutil.LoopbackServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * The program's start as it runs: SysalinApplication builds the Hilt graph, MainActivity shows the
 * IPTV login gate (the panel address is hidden, so the login goes to the user's own Xtream server,
 * here a loopback one), then the profile selection, the layout choice, the addon setup and the main scaffold
 * with the IPTV home.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = SysalinApplication::class)
class MainActivityStartTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    // The notice store outlives a test: a Trakt session another test let expire would toast at this start.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                runBlocking { AuthSessionNoticeDataStore(ApplicationProvider.getApplicationContext()).clearPendingNotice() }
                base.evaluate()
            }
        }
    }).around(rule)

    private val server = XtreamLoopbackServer()

    @After
    fun tearDown() = server.close()

    private fun hasText(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun hasDescription(text: String) = rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()

    /** The login gate: the user's Xtream list URL pasted into "Usuário", then "Entrar". */
    private fun login(username: String, password: String) {
        rule.waitUntil(30_000) { hasText("Usuário") }
        rule.onNodeWithText("Usuário").performClick()
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=$username&password=$password&type=m3u_plus")
        rule.onAllNodesWithText("Entrar").onLast().performClick()
    }

    @Test
    fun startGoesThroughLoginProfileAndLayoutToTheMainScreen() {
        login("ana", "s3nha")
        val title = rule.activity.getString(R.string.profile_selection_title)
        rule.waitUntil(30_000) { hasText(title) }
        rule.onNodeWithText("Profile 1").performClick()
        val layoutTitle = rule.activity.getString(R.string.layout_selection_title)
        rule.waitUntil(30_000) { hasText(layoutTitle) }
        rule.onNodeWithText(rule.activity.getString(R.string.layout_selection_continue)).performClick()
        // No addon installed yet: the essential addon setup, left with "Continue for now" (its button
        // sits below the test's phone-sized screen, so it is pressed through its click action).
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.essential_addon_setup_title)) }
        // A TV channel program's launch arriving now waits for the nav host, then opens its title's details.
        rule.runOnUiThread {
            rule.activity.pendingLaunchIntent.value = Intent(rule.activity, MainActivity::class.java)
                .putExtra("contentId", "tt0111161").putExtra("contentType", "movie")
        }
        rule.waitForIdle()
        rule.onNodeWithText(rule.activity.getString(R.string.essential_addon_continue_for_now))
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntilRunningMain { rule.activity.pendingLaunchIntent.value == null }
        rule.waitForIdle()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The main scaffold (TV sidebar or phone tabs) around the nav host.
        rule.waitUntil(30_000) { hasText("Início") && hasText("Canais") }
        // An addon link opened from another app now (setup left) installs the addon and says so.
        LoopbackServer { 200 to """{"id":"org.test.link","name":"Linked","version":"1.0.0","types":["movie"],"resources":["stream"],"catalogs":[]}""" }.use { addon ->
            rule.runOnUiThread {
                rule.activity.pendingDeepLinkUrl.value = "sysalin://addon/install?url=" + Uri.encode("${addon.url}/manifest.json")
            }
            rule.waitUntilRunningMain { rule.activity.pendingDeepLinkUrl.value == null }
            assertEquals("Linked installed", ShadowToast.getTextOfLatestToast())
        }
        // Its home is the IPTV home (phone layout here): the first movie of the Xtream server's first
        // row in the hero, and below it the rows of its movie and series categories.
        rule.waitUntil(30_000) { hasText("Corrida Final") }
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(androidx.compose.ui.test.hasText("Drama"))
        rule.onNodeWithText("Drama").assertExists()
        // The "Canais" tab opens the phone's live channels screen, and "Início" comes back home. As on
        // the way back from the live player (its return mark), the list opens on the channel's category.
        LivePlayerHandoff.markReturn("xtream:${rule.activity.iptvSessionStore.session.value!!.activeServerKey}:live:111", "11")
        rule.onAllNodesWithText("Canais").onFirst().performClick()
        rule.waitUntil(30_000) { hasText("Buscar canal") && hasText("‹  Esportes") }
        // Recreated on the "Filmes" tab (a configuration the manifest leaves to Android, as a language
        // change), the activity comes back on that tab, past the login gate and the profile choice; the
        // launch intent it was started with (a TV channel program) is not opened a second time.
        rule.onNodeWithText("Filmes").performClick()
        rule.waitUntil(30_000) { hasDescription("Atualizar") }
        rule.runOnUiThread { rule.activity.intent.putExtra("contentId", "tt0111161").putExtra("contentType", "movie") }
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasDescription("Atualizar") }
        rule.waitUntilRunningMain { rule.activity.pendingLaunchIntent.value == null }
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Atualizar").assertExists()
        rule.onNodeWithText("Início").performClick()
        rule.waitUntil(30_000) { hasText("Drama") }
        // "Atualizar lista" reloads the whole catalog through the app's one refresh, whose dialog reports the result.
        rule.onNodeWithContentDescription("Atualizar lista").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(30_000) { hasText("Canais, filmes e séries estão em dia.") }
        // Left idle past the ambient timeout (five minutes by default), the ambient screen covers the scaffold.
        rule.mainClock.advanceTimeBy(5 * 60_000L + 1_000L)
        rule.waitUntilRunningMain { rule.activity.ambientIdleController.isShowing.value }
    }

    /**
     * Logged out (the account page's "Sair") and logged in as another user, the start asks for the profile
     * again: the profile the user before chose is not opened for the next one.
     */
    @Test
    fun aLoginAfterALogoutAsksForTheProfileAgain() {
        login("ana", "s3nha")
        val title = rule.activity.getString(R.string.profile_selection_title)
        rule.waitUntil(30_000) { hasText(title) }
        rule.onNodeWithText("Profile 1").performClick()
        rule.waitUntil(30_000) { !hasText(title) }
        rule.runOnUiThread { rule.activity.iptvSessionStore.logout() }
        login("caio", "c4io")
        val layoutTitle = rule.activity.getString(R.string.layout_selection_title)
        rule.waitUntil(30_000) { hasText(title) || hasText(layoutTitle) }
        rule.onNodeWithText(title).assertExists()
    }

    /**
     * A TV channel program's launch and a link that arrived while the login gate shows wait there for the
     * login; recreated meanwhile (a configuration the manifest leaves to Android, or the process restored),
     * the activity still holds them.
     */
    @Test
    fun aLaunchAndALinkWaitingBehindTheLoginOutliveARecreate() {
        rule.waitUntil(30_000) { hasText("Usuário") }
        rule.runOnUiThread {
            rule.activity.pendingLaunchIntent.value = Intent(rule.activity, MainActivity::class.java)
                .putExtra("contentId", "tt0111161").putExtra("contentType", "movie")
            rule.activity.pendingDeepLinkUrl.value = "sysalin://party/ABC123"
        }
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasText("Usuário") }
        assertEquals("tt0111161", rule.activity.pendingLaunchIntent.value?.getStringExtra("contentId"))
        assertEquals("sysalin://party/ABC123", rule.activity.pendingDeepLinkUrl.value)
    }
}
