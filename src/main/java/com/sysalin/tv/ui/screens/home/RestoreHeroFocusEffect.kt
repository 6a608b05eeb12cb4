/*
 * Suspending effect that resets the grid scroll and then retries focusing the hero once per frame,
 * up to 8 times.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Scrolls back to the top, then tries for up to 8 frames to focus the hero.
internal class RestoreHeroFocusEffect(
    private val shouldRestoreHeroFocus: Boolean,
    private val hasHero: Boolean,
    private val gridState: LazyGridState,
    private val heroFocusRequester: FocusRequester
) {
    suspend operator fun invoke() {
            if (!shouldRestoreHeroFocus || !hasHero) return
            // Jumps to the first item with zero offset before any focus attempt.
            gridState.scrollToItem(0, 0)
            repeat(8) {
                // Waits one frame before every attempt, including the first.
                withFrameNanos { }
                // Any throw counts as a failure and the next frame retries.
                val ok = try { heroFocusRequester.requestFocus(); true } catch (_: Throwable) { false }
                if (ok) return
            }
        }
    }
