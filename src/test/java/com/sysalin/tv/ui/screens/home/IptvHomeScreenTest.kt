package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import com.sysalin.tv.ui.screens.iptv.IptvScreensTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The IPTV home when the list server stops answering after the login: its retries, error and retry button. */
@RunWith(AndroidJUnit4::class)
@Config(application = IptvScreensTest.LiveApp::class)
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

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun onTvTheHomeShowsOneRowOfEachKindFromTheServer() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        runBlocking { repository.loginDirect(server.baseUrl, "ana", "s3nha") }
        val panel = PanelApi(context, store, repository)
        rule.setContent {
            IptvHomeScreen(
                repository, store, FootballCatalog(panel), panel, InAppYouTubeExtractor { _, _, _, _ -> false },
                onFootballClick = {}, onItemClick = { _, _, _ -> },
            )
        }
        rule.waitUntil(20_000) { hasText("Ação") && hasText("Drama") }
        // The second movie category stays off the TV home.
        assertFalse(hasText("Comédia"))
        server.close()
    }

    @Test
    fun afterFourFailedLoadsTheHomeShowsTheErrorAndRetryLoadsAgain() {
        ParentalControl.init(context)
        val server = XtreamLoopbackServer()
        runBlocking { repository.loginDirect(server.baseUrl, "ana", "s3nha") }
        server.close()
        val panel = PanelApi(context, store, repository)
        rule.setContent {
            IptvHomeScreen(
                repository, store, FootballCatalog(panel), panel, InAppYouTubeExtractor { _, _, _, _ -> false },
                onFootballClick = {}, onItemClick = { _, _, _ -> },
            )
        }
        // The waits between the attempts (3 s, 5 s, 8 s) pass on the test's clock.
        rule.waitUntil(20_000) {
            rule.mainClock.advanceTimeBy(1_000)
            rule.onAllNodesWithText(retryMessage).fetchSemanticsNodes().isNotEmpty()
        }

        // Retry loads again: the error gives way to the loading indicator.
        rule.onNodeWithText(context.getString(R.string.action_retry)).performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(retryMessage).fetchSemanticsNodes().isEmpty() }
    }
}
