/*
 * Handles D-pad input for the episode stream filter chips by turning a Down key press into a focus
 * request on the chip that matches the current addon filter. The chip index comes from uiState and
 * orderedAddonNames, and the shared focus state is handed to requestChipFocus.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class EpisodeStreamsChipKeyHandler(
    private val uiState: PlayerUiState,
    private val orderedAddonNames: List<String>,
    private val chipFocusRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val userMovedFromFirstResult: MutableState<Boolean>,
    private val focusJob: MutableState<Job?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only the key-down of DirectionDown is handled; key-ups and every other key return false
        // so other handlers still receive them.
        if (event.nativeKeyEvent.action != AndroidKeyEvent.ACTION_DOWN ||
            event.key != Key.DirectionDown) return false

        // With no filter the index is 1; a filter at list position 1 gives 3; a filter missing
        // from the list gives -1 + 2, floored at 1.
        val currentIdx = if (uiState.episodeSelectedAddonFilter == null) 1 else
            (orderedAddonNames.indexOf(uiState.episodeSelectedAddonFilter) + 2)
                .coerceAtLeast(1)
        requestChipFocus(
            chipFocusRequesters,
            scope,
            userMovedFromFirstResult,
            focusJob,
            currentIdx,
        )
        // Returning true consumes the Down press.
        return true
    }
}
