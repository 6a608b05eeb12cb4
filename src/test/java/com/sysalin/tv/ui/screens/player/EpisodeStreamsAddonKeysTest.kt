/*
 * Renders EpisodesSidePanel from a hand-built PlayerUiState inside a compose rule and checks what
 * it shows and reports. One test checks that arrow keys on the addon chips report the chosen addon
 * through onAddonFilterSelected. The others check how season 0 and season-less videos are
 * labelled. Each test sets only the state fields the panel reads and passes no-op callbacks for
 * the rest.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EpisodeStreamsAddonKeysTest {
    /**
     * The compose rule is held privately and reaches JUnit only through the chain built by
     * withComponentActivity below.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    /**
     * The two streams differ only in their addon label, which goes into both the display name and
     * the URL path.
     */
    private fun stream(addon: String) = Stream(
        "$addon 1080p", null, null, "http://127.0.0.1/$addon.mkv", null, null, null, null, null, addon, null,
    )

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun leftAndRightOnTheEpisodesAddonChipsStepTheAddonFilter() {
        val video = Video(id = "tt1:1:2", title = "Second", released = null, thumbnail = null, season = 1, episode = 2, overview = null)
        // Both streams belong to the same episode, so the only thing telling them apart for the
        // filter is the addon.
        val state = PlayerUiState(episodeStreamsVideo = video, episodeStreams = listOf(stream("Addon A"), stream("Addon B")))
        // Records every value the panel reports, in order.
        val picked = mutableListOf<String?>()
        rule.setContent {
            EpisodesSidePanel(
                visible = true, uiState = state, currentVideoId = "tt1:1:1", currentSeason = 1,
                onEpisodeSelected = {}, onBackToEpisodes = {}, onAddonFilterSelected = { picked += it },
                onStreamSelected = {}, onDismiss = {},
            )
        }
        rule.onNodeWithText("All").requestFocus()
        // Right from All must report the next chip's addon.
        rule.onNodeWithText("All").performKeyInput { pressKey(Key.DirectionRight) }
        // At "all" already: left stays in the row and picks nothing.
        rule.onNodeWithText("All").performKeyInput { pressKey(Key.DirectionLeft) }
        // Lets pending recomposition and key handling finish before picked is read.
        rule.waitForIdle()
        // A single entry shows that right reported Addon A and that the left press reported
        // nothing at all, not even null for All.
        assertEquals(listOf<String?>("Addon A"), picked)
    }

    @Test
    fun theSpecialsSeasonChipIsCalledSpecials() {
        // Ids follow the s:season:number pattern so each test video is unique.
        fun episode(season: Int, number: Int) =
            Video(id = "s:$season:$number", title = "", released = null, thumbnail = null, season = season, episode = number, overview = null)
        // One season-0 video and one season-1 video, so both chip labels are needed.
        val state = PlayerUiState(episodes = listOf(episode(0, 1), episode(1, 1)))
        rule.setContent {
            EpisodesSidePanel(
                visible = true, uiState = state, currentVideoId = "s:1:1", currentSeason = 1,
                onEpisodeSelected = {}, onBackToEpisodes = {}, onAddonFilterSelected = {},
                onStreamSelected = {}, onDismiss = {},
            )
        }
        rule.onNodeWithText("Specials").assertExists()
        // The regular season keeps its numbered label next to Specials.
        rule.onNodeWithText("Season 1").assertExists()
    }

    @Test
    fun aVideoWithoutASeasonIsListedByItsNumberNotAsASpecial() {
        // A season of null, with episode 1.
        val upload = Video(id = "u:1", title = "Upload 1", released = null, thumbnail = null, season = null, episode = 1, overview = null)
        rule.setContent {
            EpisodesSidePanel(
                visible = true, uiState = PlayerUiState(episodes = listOf(upload)), currentVideoId = "u:1", currentSeason = null,
                onEpisodeSelected = {}, onBackToEpisodes = {}, onAddonFilterSelected = {}, onStreamSelected = {}, onDismiss = {},
            )
        }
        // The row is found by its number and title. The text has two spaces between E1 and the
        // title.
        rule.onNodeWithText("E1  Upload 1").assertExists()
    }
}
