/*
 * Handles D-pad and Enter keys for the search field and returns true when it consumes the event.
 * Each state change or focus move happens on only one half of a key press, but both halves are
 * consumed, so neither reaches other handlers. Up and Down act even while editing: they end
 * editing and hide the soft keyboard before focus moves on.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.vellenix.plus.YoutubeInnerTube.YtVideo

internal class YoutubeSearchKeyHandler(
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController?,
    private val rowScope: RowScope,
    private val searchEditing: MutableState<Boolean>,
    private val currentQuery: MutableState<String>,
    private val searchResults: MutableState<List<YtVideo>>,
    private val resultsFocus: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val key = Key(native.keyCode)
        // While editing, Center or Enter falls past the first two branches and, not being a
        // vertical direction, returns false so the text field receives it.
        val isCenter = event.key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter
        val focusDirection = when {
            key == Key.DirectionRight -> FocusDirection.Right
            key == Key.DirectionLeft -> FocusDirection.Left
            else -> null
        }
        val verticalDirection = when {
            key == Key.DirectionDown -> FocusDirection.Down
            key == Key.DirectionUp -> FocusDirection.Up
            else -> null
        }
        return when {
            // Center/Enter starts editing; horizontal keys only move focus while not editing.
            isCenter && !readSearchEditing(searchEditing) -> {
                // Editing turns on only at KeyUp, and the KeyDown of the same press is consumed
                // with no effect.
                if (event.type == KeyEventType.KeyUp) writeSearchEditing(searchEditing, true)
                rowScope.run { true }
            }
            focusDirection != null && !readSearchEditing(searchEditing) -> {
                if (event.type == KeyEventType.KeyDown) focusManager.moveFocus(focusDirection)
                rowScope.run { true }
            }
            verticalDirection != null -> {
                if (event.type == KeyEventType.KeyDown) {
                    writeSearchEditing(searchEditing, false)
                    keyboard?.hide()
                    // For example, Down with the query "cats" and three results requests the
                    // results list, while Down with a blank query, or any Up, uses ordinary focus
                    // movement.
                    val canDropInto = verticalDirection == FocusDirection.Down &&
                        readCurrentQuery(currentQuery).isNotBlank() &&
                        readSearchResults(searchResults).isNotEmpty()
                    // If requestFocus fails, the failure is swallowed and no fallback focus move
                    // is made.
                    if (canDropInto) resultsFocus.runCatching { requestFocus() }
                    else focusManager.moveFocus(verticalDirection)
                }
                rowScope.run { true }
            }
            else -> false
        }
    }
}
