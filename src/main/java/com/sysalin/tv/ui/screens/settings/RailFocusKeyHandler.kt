/*
 * Observes key events on the rail tabs without ever consuming one. Direction key-downs reset the
 * pending rail focus restore the same way the arrow handler does: the counter goes up, the job is
 * cancelled and the restoring category is cleared. Down also selects the focused tab category and
 * allows detail autofocus.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.Job

private class RailFocusKeyHandler(
    private val selectFocusedTab: (SettingsCategory) -> Unit,
    railFocusAttempt: MutableLongState,
    railFocusJob: MutableState<Job?>,
    railRestoringCategory: MutableState<SettingsCategory?>,
    focusedTabCategory: MutableState<SettingsCategory?>,
    allowDetailAutofocus: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown && event.key.isDirection()) {
            railFocusAttempt += 1
            railFocusJob?.cancel()
            railFocusJob = null
            railRestoringCategory = null
        }
        if (event.type == KeyEventType.KeyDown) {
            // When no tab category is focused, Down still sets allowDetailAutofocus to true; only
            // the selection call is skipped.
            if (event.key == Key.DirectionDown) {
                focusedTabCategory?.let(selectFocusedTab)
                allowDetailAutofocus = true
            }
        }
        // This always returns false, so every key continues on to normal focus handling.
        return false
    }

    private var railFocusAttempt by railFocusAttempt
    private var railFocusJob by railFocusJob
    private var railRestoringCategory by railRestoringCategory
    private var focusedTabCategory by focusedTabCategory
    private var allowDetailAutofocus by allowDetailAutofocus
}
