/*
 * Handles the close-detail arrow (Left, or Right under RTL) inside the settings detail pane. It
 * first tries to move focus one step in that direction. Only when the focus manager reports no
 * move does it clear detail autofocus and hand focus back to the rail category it was built with.
 * Other keys pass through untouched.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class RailExitKeyHandler(
    private val isRtl: Boolean,
    private val focusManager: FocusManager,
    private val focusRailCategory: (SettingsCategory) -> Unit,
    private val railFocusCategory: SettingsCategory,
    allowDetailAutofocus: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val closeDetailKey = if (isRtl) Key.DirectionRight else Key.DirectionLeft
        if (event.type == KeyEventType.KeyDown && event.key == closeDetailKey) {
            val moved = focusManager.moveFocus((if (isRtl) FocusDirection.Right else FocusDirection.Left))
            // Focus can't move further inside the detail, so go back to the rail.
            if (!moved) {
                allowDetailAutofocus = false
                focusRailCategory(railFocusCategory)
            }
            // The key is consumed whether or not focus moved, so it never also reaches outer
            // handlers.
            return true
        }
        return false
    }

    private var allowDetailAutofocus by allowDetailAutofocus
}
