/*
 * Suspending effect that chooses one focus target and retries requestFocus once per frame,
 * treating any throw as a failed attempt.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Tries for up to 8 frames to give initial focus, giving up once the user scrolls the grid.
internal class InitialFocusRequestEffect(
    private val shouldRequestInitialFocus: Boolean,
    private val hasContinueWatching: Boolean,
    private val hasHero: Boolean,
    private val heroFocusRequester: FocusRequester,
    private val hasStandaloneFocusableGridItem: Boolean,
    private val firstGridItemFocusRequester: FocusRequester,
    private val userScrolledGrid: MutableState<Boolean>
) {
    suspend operator fun invoke() {
            if (!shouldRequestInitialFocus) return
            if (userScrolledGrid.value) return
            // With continue watching and no hero, no initial focus is requested here.
            if (hasContinueWatching && !hasHero) return
            // The hero wins over the first grid item; with neither available the effect ends
            // without requesting focus.
            val target = when {
                hasHero -> heroFocusRequester
                hasStandaloneFocusableGridItem -> firstGridItemFocusRequester
                else -> return
            }
            repeat(8) {
                // Each attempt waits for the next frame first, so even the first try runs one
                // frame after start.
                withFrameNanos { }
                // Checked again every frame, so a scroll during the retries stops the remaining
                // attempts.
                if (userScrolledGrid.value) return
                val ok = try { target.requestFocus(); true } catch (_: Throwable) { false }
                // A successful request ends the loop; after 8 failures the effect gives up
                // silently.
                if (ok) return
            }
        }
    }
