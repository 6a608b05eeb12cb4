/*
 * Moves focus into the expanded sidebar once a focus request is pending, targeting the selected
 * route's drawer item or else the first item. The pending flag is cleared when no target exists or
 * after one focus attempt.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestSidebarFocus(
    showSidebar: Boolean,
    selectedDrawerRoute: String?,
    drawerItems: List<DrawerItem>,
    drawerItemFocusRequesters: Map<String, FocusRequester>,
    pendingSidebarFocusRequest: MutableState<Boolean>,
    isSidebarExpanded: MutableState<Boolean>
) {
    if (!showSidebar || !pendingSidebarFocusRequest.value || !isSidebarExpanded.value) return
    val targetRoute = selectedDrawerRoute ?: drawerItems.firstOrNull()?.route ?: run {
        pendingSidebarFocusRequest.value = false
        return
    }
    val target = drawerItemFocusRequesters[targetRoute] ?: run {
        pendingSidebarFocusRequest.value = false
        return
    }
    // Let two frames pass before requesting focus.
    repeat(2) {
        withFrameNanos { }
    }
    // Any exception from requestFocus is caught and dropped, so the flag below is still cleared.
    runCatching {
        target.requestFocus()
    }
    pendingSidebarFocusRequest.value = false
}
