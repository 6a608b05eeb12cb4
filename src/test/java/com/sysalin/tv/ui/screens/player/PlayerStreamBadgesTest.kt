/*
 * Checks that a player stream row shows stream badges according to the badge settings pushed into
 * the player runtime controller. Settings go through a collector into the controller, the test
 * copies the controller's UI state into a Compose state the row reads, and it then asserts which
 * badge texts appear.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.streams.StreamBadgeFilter
import com.sysalin.tv.core.streams.StreamBadgeImport
import com.sysalin.tv.core.streams.StreamBadgeRules
import com.sysalin.tv.core.streams.StreamBadgeSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.testutil.withComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerStreamBadgesTest {
    private val rule = createComposeRule()

    /**
     * The compose rule is applied only through this chain, so the chain sets its order relative to
     * the activity setup.
     */
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun theUsersBadgeRulesMarkThePanelsStreamsOnlyWhenTheyAreOnForThePlayer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val controller = controllerWithoutCollaborators(context)
        val collector = PlayerRuntimeControllerBadgeSettingsCollector(controller)
        // The filter's pattern "2160p" matches the stream title "Film 2160p", so a matching stream
        // gets the "4K" badge.
        val badgeRules = StreamBadgeRules(
            listOf(StreamBadgeImport("http://127.0.0.1/badges.json", filters = listOf(StreamBadgeFilter(name = "4K", pattern = "2160p")))),
        )
        val stream = Stream(
            "Film 2160p", null, null, "http://127.0.0.1/film.mkv", null, null, null, null,
            StreamBehaviorHints(null, null, null, null, videoSize = 1_048_576L), "Addon", null,
        )
        runBlocking { collector.emit(StreamBadgeSettings(showInPlayer = false, rules = badgeRules)) }
        // uiState.value is a one-time read, so it is held in Compose state and reassigned after
        // each emit to recompose the row.
        var state by mutableStateOf(controller.uiState.value)
        rule.setContent { PlayerStreamRow(Modifier, stream, state, HashMap(), selected = false, onClick = {}) }

        // Rules kept for the stream screen only: the size shows, the rule's badge doesn't.
        rule.onNodeWithText("1.0 MB").assertExists()
        rule.onNodeWithText("4K").assertDoesNotExist()

        // This emit turns on the rule badges for the player and turns off the size badge, so the
        // two expected results swap.
        runBlocking { collector.emit(StreamBadgeSettings(showInPlayer = true, showFileSizeBadges = false, rules = badgeRules)) }
        state = controller.uiState.value
        // Lets recomposition finish before the assertions run.
        rule.waitForIdle()
        rule.onNodeWithText("4K").assertExists()
        rule.onNodeWithText("1.0 MB").assertDoesNotExist()
    }
}
