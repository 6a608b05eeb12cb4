/*
 * Handles remote key presses for the episode streams view. It ignores everything but key-down
 * events and rate-limits held-key repeats through a shared timestamp. It also flags a downward
 * move and turns Left and Right into steps through the addon filters, mirrored for right-to-left
 * layouts. Each step goes through onAddonFilterSelectedGuarded with the captured scope, focus job
 * and focus requesters.
 */
package com.sysalin.tv.ui.screens.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicLong

internal class EpisodeStreamsViewKeyHandler(
    private val lastKeyRepeatDispatchRef: AtomicLong,
    private val orderedAddonNames: List<String>,
    private val uiState: PlayerUiState,
    private val isRtl: Boolean,
    private val userMovedFromFirstResult: MutableState<Boolean>,
    private val onAddonFilterSelected: (String?) -> Unit,
    private val scope: CoroutineScope,
    private val focusJob: MutableState<Job?>,
    private val chipFocusRequesters: List<FocusRequester>,
    private val addonFocusRequesters: Map<String, FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = onKeyEvent(event.nativeKeyEvent)

    fun onKeyEvent(event: android.view.KeyEvent): Boolean {
        if (event.action != android.view.KeyEvent.ACTION_DOWN) return false
        // Throttle held-key repeats; swallowed repeats still count as handled.
        if (event.repeatCount > 0) {
            val now = SystemClock.uptimeMillis()
            val previous = lastKeyRepeatDispatchRef.get()
            // A repeat less than 112 ms after the last dispatched one is consumed. With the last
            // dispatch at 1000, a repeat at 1080 is swallowed, while one at 1120 is handled and
            // stored. A first press has repeatCount 0 and never sets the timestamp.
            if (now - previous < 112L) return true
            lastKeyRepeatDispatchRef.set(now)
        }
        if (Key(event.keyCode) == Key.DirectionDown) {
            // This flag is set before the addon check, so it is set even with no addons; the Down
            // key itself still returns false.
            userMovedFromFirstResult.value = true
        }
        if (orderedAddonNames.isEmpty()) return false
        // Index 0 is the "all addons" filter.
        val filters = listOf<String?>(null) + orderedAddonNames
        // indexOf gives -1 when the current filter is not listed. In that case Right in
        // left-to-right steps to the all filter at index 0, and Left does nothing.
        val selectedIndex = filters.indexOf(uiState.episodeSelectedAddonFilter)
        return when (Key(event.keyCode)) {
            Key.DirectionLeft -> {
                if (isRtl) {
                    if (selectedIndex < filters.lastIndex) {
                        onAddonFilterSelectedGuarded(
                            onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob,
                            chipFocusRequesters, addonFocusRequesters, filters[selectedIndex + 1]
                        )
                    }
                } else if (selectedIndex > 0) {
                    onAddonFilterSelectedGuarded(
                        onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob,
                        chipFocusRequesters, addonFocusRequesters, filters[selectedIndex - 1]
                    )
                }
                true
            }
            Key.DirectionRight -> {
                if (isRtl) {
                    if (selectedIndex > 0) {
                        onAddonFilterSelectedGuarded(
                            onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob,
                            chipFocusRequesters, addonFocusRequesters, filters[selectedIndex - 1]
                        )
                    }
                } else if (selectedIndex < filters.lastIndex) {
                    onAddonFilterSelectedGuarded(
                        onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob,
                        chipFocusRequesters, addonFocusRequesters, filters[selectedIndex + 1]
                    )
                }
                // Left and Right are consumed even at the ends. With filters [null, A, B] and B
                // selected, Right in left-to-right changes nothing but still returns true.
                true
            }
            else -> false
        }
    }
}
