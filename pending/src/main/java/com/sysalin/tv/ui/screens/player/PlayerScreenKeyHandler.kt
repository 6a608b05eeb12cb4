/*
 * Handles hardware key events for the player screen and returns true when an event is consumed,
 * false to let it pass on. The checks run in a fixed order: first a leftover confirm key-up is
 * swallowed, then escape or back is handled, then the captions key. Every state is read through
 * State holders when a key arrives, so the handler always sees current UI and post-play state.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent

internal class PlayerScreenKeyHandler(
    private val handleBackPress: () -> Unit,
    private val viewModel: PlayerViewModel,
    private val subtitleTimingConsumeNextConfirmKeyUp: MutableState<Boolean>,
    private val postPlayRecommendationState: State<PostPlayRecommendationState>,
    private val uiState: State<PlayerUiState>
) : (KeyEvent) -> Boolean {
    /**
     * Consumes both the down and up halves of each key it handles but acts only on ACTION_UP, so
     * the matching down never reaches another handler.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Swallow the confirm key-up left over from closing the subtitle timing dialog.
        if (subtitleTimingConsumeNextConfirmKeyUp.value &&
            keyEvent.action == AndroidKeyEvent.ACTION_UP &&
            (keyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                keyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
                keyEvent.keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER)
        ) {
            // The flag is cleared after one use, so only the first confirm key-up after it is set
            // gets swallowed.
            subtitleTimingConsumeNextConfirmKeyUp.value = false
            return true
        }
        // Post-play counts as visible while recommendations show, load, or a trailer plays.
        val isPostPlayVisible = postPlayRecommendationState.value.isVisible ||
            postPlayRecommendationState.value.isLoadingRecommendation ||
            postPlayRecommendationState.value.isTrailerPlaying
        // Escape is always taken as back. Back is taken only when post-play is not visible;
        // otherwise it falls through to return false for other handlers.
        if (keyEvent.keyCode == AndroidKeyEvent.KEYCODE_ESCAPE ||
            (keyEvent.keyCode == AndroidKeyEvent.KEYCODE_BACK && !isPostPlayVisible)
        ) {
            if (keyEvent.action == AndroidKeyEvent.ACTION_UP) {
                handleBackPress()
            }
            return true
        }
        if (keyEvent.keyCode == AndroidKeyEvent.KEYCODE_CAPTIONS) {
            if (keyEvent.action == AndroidKeyEvent.ACTION_UP) {
                // If the delay overlay is open, captions closes it. Otherwise the subtitle overlay
                // opens only when no panel, overlay or dialog is showing. For example, with the
                // speed dialog open, the key is consumed and nothing happens.
                when {
                    uiState.value.showSubtitleDelayOverlay -> {
                        viewModel.onEvent(PlayerEvent.OnHideSubtitleDelayOverlay)
                    }

                    !uiState.value.showEpisodesPanel &&
                        !uiState.value.showSourcesPanel &&
                        !uiState.value.showChaptersPanel &&
                        !uiState.value.showPartyPanel &&
                        !uiState.value.showAudioOverlay &&
                        !uiState.value.showSubtitleOverlay &&
                        !uiState.value.showSubtitleStylePanel &&
                        !uiState.value.showSubtitleTimingDialog &&
                        !uiState.value.showSpeedDialog -> {
                        viewModel.onEvent(PlayerEvent.OnShowSubtitleOverlay)
                    }
                }
            }
            return true
        }
        return false
    }
}
