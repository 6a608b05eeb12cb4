/*
 * Intercepts Back and content keys around the sidebar. A long press of Back on a root route
 * expands the sidebar, raises a sidebar focus request, and consumes the rest of that press. Other
 * key-downs are consumed only while the sidebar is expanded, not collapsing, and set to block
 * content keys.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SidebarBackKeyHandler(
    private val showSidebar: Boolean,
    private val rootRoutes: Set<String>,
    private val currentRoute: String?,
    private val longPressBackHeld: MutableState<Boolean>,
    private val isSidebarExpanded: MutableState<Boolean>,
    private val sidebarCollapsePending: MutableState<Boolean>,
    private val pendingSidebarFocusRequest: MutableState<Boolean>,
    private val sidebarBlocksContentKeys: State<Boolean>
) : ((KeyEvent) -> Boolean) {

    override operator fun invoke(keyEvent: KeyEvent): Boolean = handleKey(keyEvent)

    fun handleKey(keyEvent: KeyEvent): Boolean {
        if (keyEvent.key == androidx.compose.ui.input.key.Key.Back) {
            // A long press of Back on a root route opens the sidebar.
            if (keyEvent.type == KeyEventType.KeyDown &&
                showSidebar &&
                !isSidebarExpanded.value &&
                !sidebarCollapsePending.value &&
                currentRoute in rootRoutes &&
                keyEvent.nativeKeyEvent.isLongPress
            ) {
                // A held Back key sends more long-press key-downs. The held flag lets only the
                // first of them change state, but every one is still consumed.
                if (!longPressBackHeld.value) {
                    longPressBackHeld.value = true
                    isSidebarExpanded.value = true
                    sidebarCollapsePending.value = false
                    pendingSidebarFocusRequest.value = true
                }
                return true
            }

            // Swallow the rest of the held Back press until it is released.
            if (longPressBackHeld.value) {
                // The flag stays set through the repeats and is cleared on key-up. That release is
                // also consumed, so content never sees it.
                if (keyEvent.type == KeyEventType.KeyUp) {
                    longPressBackHeld.value = false
                }
                return true
            }
        }

        // Key-ups fall through to false here unless a long-press Back is being held.
        // isBlockedContentKey decides which keys are swallowed.
        return isSidebarExpanded.value &&
            !sidebarCollapsePending.value &&
            sidebarBlocksContentKeys.value &&
            keyEvent.type == KeyEventType.KeyDown &&
            keyEvent.key.isBlockedContentKey()
    }
}
