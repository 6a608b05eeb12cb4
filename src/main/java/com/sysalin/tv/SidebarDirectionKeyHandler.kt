/*
 * Handles key-downs from content while the sidebar is shown but collapsed. Unless the floating
 * pill is kept expanded, Down shrinks the pill to icon-only, and Up restores it and bumps a
 * request counter. The key pointing toward the sidebar (Right under RTL) first tries to move focus
 * that way. It expands the sidebar only when focus cannot move.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SidebarDirectionKeyHandler(
    private val showSidebar: Boolean,
    private val keepFloatingPillExpanded: Boolean,
    private val isRtl: Boolean,
    private val focusManager: FocusManager,
    private val isSidebarExpanded: MutableState<Boolean>,
    private val isFloatingPillIconOnly: MutableState<Boolean>,
    private val pillExpandRequestCount: MutableIntState,
    private val sidebarCollapsePending: MutableState<Boolean>,
    private val pendingSidebarFocusRequest: MutableState<Boolean>
) : ((KeyEvent) -> Boolean) {

    override operator fun invoke(keyEvent: KeyEvent): Boolean = handleKey(keyEvent)

    fun handleKey(keyEvent: KeyEvent): Boolean {
        if (!showSidebar ||
            isSidebarExpanded.value ||
            keyEvent.type != KeyEventType.KeyDown
        ) {
            return false
        }

        if (!keepFloatingPillExpanded) {
            when (keyEvent.key) {
                Key.DirectionDown -> {
                    isFloatingPillIconOnly.value = true
                }

                Key.DirectionUp -> {
                    isFloatingPillIconOnly.value = false
                    // The count takes a new value on every Up press, even when the icon-only flag
                    // was already false. This gives observers a change to react to each time.
                    pillExpandRequestCount.intValue = pillExpandRequestCount.intValue + 1
                }

                else -> Unit
            }
        }

        val contentMoveLeft = if (isRtl) Key.DirectionRight else Key.DirectionLeft
        // The pill updates above never consume the key, so Up, Down and all other keys still reach
        // content.
        if (keyEvent.key != contentMoveLeft) {
            return false
        }

        // Open the sidebar when focus cannot move further toward it.
        val contentLeftDirection = if (isRtl) FocusDirection.Right else FocusDirection.Left
        if (!focusManager.moveFocus(contentLeftDirection)) {
            isSidebarExpanded.value = true
            sidebarCollapsePending.value = false
            pendingSidebarFocusRequest.value = true
        }
        // The sideways key is consumed whether focus moved within content or the sidebar opened.
        return true
    }
}
