/*
 * Renders the subtitle and audio selection overlays from a PlayerUiState or a track list, then
 * drives them through the Compose test rule. It checks how subtitles are grouped by language,
 * which PlayerEvents the options send, how a track without a language is labelled, that a subtitle
 * the stream lists twice appears once, and where focus lands in a long audio list.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SubtitleSelectionOverlayTest {
    private val rule = createComposeRule()

    // The app's manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun languagesGroupTheSubtitlesAndTheirOptionsSendThePlayerEvents() {
        // An addon subtitle in French, while the file's own track is English and selected.
        val french = Subtitle(id = "os-fr", url = "http://127.0.0.1/fr.srt", lang = "fr", addonName = "OpenSubs", addonLogo = null)
        val state = PlayerUiState(
            subtitleTracks = listOf(TrackInfo(index = 0, name = "Main", language = "en", isSelected = true)),
            addonSubtitles = listOf(french),
        )
        val events = mutableListOf<PlayerEvent>()
        rule.setContent { SubtitleSelectionOverlay(visible = true, uiState = state, onEvent = { events += it }, onDismiss = {}) }
        rule.waitForIdle()

        // Opens on the playing track's language with its options; focusing another language shows its subtitles.
        rule.onNodeWithText("Main").assertExists()
        // Focusing a language row is what switches the options beside it to that language's
        // subtitles.
        rule.onNodeWithText("French").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.waitForIdle()
        rule.onNodeWithText("OpenSubs").performClick()
        rule.onNodeWithText("Off").performClick()
        rule.waitForIdle()

        // The events arrive in press order: the addon subtitle first, then index -1 for Off.
        assertEquals(listOf(PlayerEvent.OnSelectAddonSubtitle(french), PlayerEvent.OnSelectSubtitleTrack(-1)), events)
    }

    @Test
    fun aSubtitleTrackWithoutALanguageIsListedUnderUnknownNotItsCode() {
        // The file's one subtitle track names no language (its options list it as "Track 1").
        val state = PlayerUiState(subtitleTracks = listOf(TrackInfo(index = 0, name = "Track 1", language = null, isSelected = false)))
        rule.setContent { SubtitleSelectionOverlay(visible = true, uiState = state, onEvent = {}, onDismiss = {}) }
        rule.onNodeWithText("Unknown").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onNodeWithText("Track 1").assertExists()
        // The raw code und must not show as a label.
        rule.onNodeWithText("und").assertDoesNotExist()
    }

    @Test
    fun aStreamListingOneSubtitleTwiceShowsItOnce() {
        // The stream's own subtitles name one twice, and no subtitle addon answers.
        val sub = """{"id":"os-1","url":"http://127.0.0.1/en.srt","lang":"en","addonName":"OpenSubs"}"""
        // ARG_SUBTITLES carries the stream's subtitles as a JSON array, here holding the same
        // entry twice.
        val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_SUBTITLES to "[$sub,$sub]"))
        // Only the controller's initial state is used, built from these arguments alone.
        val state = controllerWithoutCollaborators(ApplicationProvider.getApplicationContext(), args).uiState.value
        rule.setContent { SubtitleSelectionOverlay(visible = true, uiState = state, onEvent = {}, onDismiss = {}) }
        rule.onNodeWithText("English").performSemanticsAction(SemanticsActions.RequestFocus)
        // onNodeWithText fails if more than one node matches, so this also proves the duplicate
        // was merged.
        rule.onNodeWithText("OpenSubs").assertExists()
    }

    @Test
    fun theAudioPanelOpensWithFocusOnThePlayingTrackFarDownItsList() {
        // A release dubbed in many languages: the playing track is the last of 30.
        val tracks = List(30) { TrackInfo(index = it, name = "Dub $it", language = null, isSelected = it == 29) }
        rule.setContent { AudioSelectionOverlay(visible = true, tracks = tracks, currentSpeed = 1f, onTrackSelected = {}, onSpeedSelected = {}, onDismiss = {}) }
        rule.waitForIdle()
        // The focused row must be the last one, so the list has to bring the playing track into
        // view when it opens.
        rule.onNodeWithText("Dub 29").assertIsFocused()
    }
}
