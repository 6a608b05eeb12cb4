/*
 * Handles key-downs while the sidebar is expanded. Vertical navigation stays inside the drawer,
 * and the key pointing away from it closes it. focusedDrawerIndex is compared with
 * sidebarTopBoundaryIndex and the list's last index to stop Up and Down at the ends. There is a
 * special step from the profile slot to the first item. Closing marks a collapse as pending and
 * drops any pending content focus transfer.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SidebarDrawerKeyHandler(
    private val sidebarTopBoundaryIndex: Int,
    private val focusManager: FocusManager,
    private val drawerItems: List<DrawerItem>,
    private val hasSidebarProfileItem: Boolean,
    private val isRtl: Boolean,
    private val isSidebarExpanded: MutableState<Boolean>,
    private val focusedDrawerIndex: MutableState<Int>,
    private val drawerItemFocusRequesters: Map<String, FocusRequester>,
    private val pendingContentFocusTransfer: MutableState<Boolean>,
    private val sidebarCollapsePending: MutableState<Boolean>
) : ((KeyEvent) -> Boolean) {

    override operator fun invoke(keyEvent: KeyEvent): Boolean = handleKey(keyEvent)

    fun handleKey(keyEvent: KeyEvent): Boolean {
        if (!isSidebarExpanded.value || keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        when (keyEvent.key) {
            Key.DirectionUp -> {
                if (focusedDrawerIndex.value != sidebarTopBoundaryIndex) {
                    focusManager.moveFocus(FocusDirection.Up)
                }
                // Up is consumed even at the top boundary, so focus cannot leave the drawer
                // upward.
                return true
            }

            Key.DirectionDown -> {
                // With four items, index 3 is the last item, so Down does nothing. Index 4 is the
                // profile slot and jumps to item 0. Any other index moves focus down.
                if (focusedDrawerIndex.value != drawerItems.lastIndex) {
                    // From the profile item, wrap to the first drawer item.
                    if (focusedDrawerIndex.value == drawerItems.size && hasSidebarProfileItem) {
                        drawerItems.firstOrNull()?.route?.let { firstRoute ->
                            drawerItemFocusRequesters[firstRoute]?.requestFocus()
                        }
                    } else {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                }
                return true
            }

            Key.DirectionRight,
            Key.DirectionLeft -> {
                val closeKey = if (isRtl) Key.DirectionLeft else Key.DirectionRight
                // The opposite key is not consumed and passes on.
                if (keyEvent.key != closeKey) {
                    return false
                }
                pendingContentFocusTransfer.value = false
                // This only marks the collapse; isSidebarExpanded stays true here. With the
                // transfer flag false, transferContentFocus returns at once until the flag is set
                // again.
                sidebarCollapsePending.value = true
                return true
            }

            else -> return false
        }
    }
}
