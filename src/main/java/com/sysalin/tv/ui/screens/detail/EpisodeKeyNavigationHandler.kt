/*
 * Maps D-pad key-downs on the detail screen to episode steps or to scrolling of the details pane.
 * Episode steps come from episodeStepForKey with isRtl. Up and down scroll in 260-pixel animated
 * steps on the given scope. Returning true marks the event consumed.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EpisodeKeyNavigationHandler(
    private val isRtl: Boolean,
    private val onNavigateEpisode: ((Int) -> Unit)?,
    private val hasEnabledAction: Boolean,
    private val detailsScrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        val episodeDelta = episodeStepForKey(nativeEvent.keyCode, isRtl)
        // The delta is computed before this check but is only used for key-down, so key-ups fall
        // through unhandled.
        if (keyEvent.type != KeyEventType.KeyDown) return false

        when {
            // A backward step (-1) navigates whenever a callback exists. A forward step (+1)
            // navigates only when there is no enabled action; otherwise the event stays unhandled.
            onNavigateEpisode != null && (
                episodeDelta == -1 ||
                    (episodeDelta == 1 && !hasEnabledAction)
                ) -> {
                onNavigateEpisode.invoke(episodeDelta)
                return true
            }

            // Example: value 900 and maxValue 1000 scroll to min(1160, 1000) = 1000. Once at
            // maxValue, this branch is skipped and false is returned.
            Key(nativeEvent.keyCode) == Key.DirectionDown &&
                detailsScrollState.value < detailsScrollState.maxValue -> {
                coroutineScope.launch {
                    detailsScrollState.animateScrollTo(
                        (detailsScrollState.value + 260).coerceAtMost(detailsScrollState.maxValue)
                    )
                }
                return true
            }

            // Mirrors the down case, clamped at 0: from value 100 it scrolls to 0.
            Key(nativeEvent.keyCode) == Key.DirectionUp && detailsScrollState.value > 0 -> {
                coroutineScope.launch {
                    detailsScrollState.animateScrollTo((detailsScrollState.value - 260).coerceAtLeast(0))
                }
                return true
            }
        }

        return false
    }
}
