package com.sysalin.tv

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Moves focus to the first drawer item when the sidebar holds focus but its selected route is gone
 * from the list.
 */
internal suspend fun sidebarFocusRecoveryEffect(
    sidebarOwnsFocus: Boolean,
    selectedDrawerRoute: String?,
    drawerItems: List<DrawerItem>,
    drawerItemFocusRequesters: Map<String, FocusRequester>
) {
    if (!sidebarOwnsFocus) return

    val selectedRouteStillVisible = selectedDrawerRoute != null &&
        drawerItems.any { it.route == selectedDrawerRoute }
    if (selectedRouteStillVisible) return

    // Empty drawer list or no requester for that route ends quietly.
    val fallbackRoute = drawerItems.firstOrNull()?.route ?: return
    val fallbackFocusRequester = drawerItemFocusRequesters[fallbackRoute] ?: return
    // Let two frames pass so the drawer items are laid out before requesting focus.
    repeat(2) {
        withFrameNanos {}
    }
    // Failure to request focus is swallowed.
    runCatching { fallbackFocusRequester.requestFocus() }
}
