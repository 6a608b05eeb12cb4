/*
 * Turns a D-pad Down key-down into a chip focus request, choosing the chip index from the
 * currently selected addon filter. Other keys and key-up events return false.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// D-pad DOWN moves focus to the chip of the currently selected addon filter.
internal class ChipKeyHandler(
    private val uiState: PlayerUiState,
    private val orderedAddonNames: List<String>,
    private val chipFocusRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val userMovedFromFirstResult: MutableState<Boolean>,
    private val focusJob: MutableState<Job?>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (keyEvent.action != android.view.KeyEvent.ACTION_DOWN) return false
        if (Key(keyEvent.keyCode) != Key.DirectionDown) return false
        val filter = uiState.sourceSelectedAddonFilter
        // A null filter gives index 1. Otherwise the index is the addon's position plus 2: with
        // names [A, B] and filter B it is 3. An unknown filter gives -1 + 2 = 1.
        val streamIndex = if (filter == null) 1
            else (orderedAddonNames.indexOf(filter) + 2).coerceAtLeast(1)
        requestChipFocus(chipFocusRequesters, scope, userMovedFromFirstResult, focusJob, streamIndex)
        return true
    }
}
