/*
 * Expands the focused catalog poster after a wait. The expanded key is cleared first, then set to
 * the selection's focus key only if, after the wait, the lifecycle is resumed, the sidebar is
 * closed, no vertical scroll is running and focus is still on the same key.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay

internal class FocusedPosterDelayEffect(
    private val expandedCatalogFocusKey: MutableState<String?>,
    private val shouldActivateFocusedPosterFlow: Boolean,
    private val isSidebarExpanded: State<Boolean>,
    private val verticalRowListState: LazyListState,
    private val focusedCatalogSelection: MutableState<FocusedCatalogSelection?>,
    private val uiState: HomeUiState,
    private val lifecycleOwner: LifecycleOwner,
) {
    suspend operator fun invoke() {
        // Cleared before any check, so every run collapses the previous expansion, even when
        // activation is off or the selection is not a catalog item.
        expandedCatalogFocusKey.value = null
        if (!shouldActivateFocusedPosterFlow) return
        if (isSidebarExpanded.value || verticalRowListState.isScrollInProgress) return

        val selection = focusedCatalogSelection.value ?: return
        if (selection.payload !is ModernPayload.Catalog) return

        // The setting is in seconds, with negatives clamped to 0, then converted to milliseconds
        // with a 150 ms floor: 0 waits 150 ms, 2 waits 2000 ms.
        val delayMs = uiState.focusedPosterBackdropExpandDelaySeconds
            .coerceAtLeast(0) * 1000L
        val effectiveDelayMs = delayMs.coerceAtLeast(150L)
        delay(effectiveDelayMs)

        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        // Sidebar and scroll state are read again because either may have changed during the wait.
        if (shouldActivateFocusedPosterFlow &&
            !isSidebarExpanded.value &&
            !verticalRowListState.isScrollInProgress) {
            val currentSelection = focusedCatalogSelection.value
            if (currentSelection?.focusKey == selection.focusKey) {
                expandedCatalogFocusKey.value = selection.focusKey
            }
        }
    }
}
