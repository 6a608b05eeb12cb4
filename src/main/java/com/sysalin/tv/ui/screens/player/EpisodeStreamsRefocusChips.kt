/*
 * Moves focus back onto the filter chip that matches the current addon filter, using the same
 * index rule as the Down-key handler.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class EpisodeStreamsRefocusChips(
    private val uiState: PlayerUiState,
    private val orderedAddonNames: List<String>,
    private val chipFocusRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val userMovedFromFirstResult: MutableState<Boolean>,
    private val focusJob: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        // For example, a filter at position 0 of orderedAddonNames maps to chip 2, and a missing
        // filter maps to chip 1.
        val idx = if (uiState.episodeSelectedAddonFilter == null) 1
            else (orderedAddonNames.indexOf(uiState.episodeSelectedAddonFilter) + 2)
        requestChipFocus(chipFocusRequesters, scope, userMovedFromFirstResult, focusJob, idx)
    }
}
