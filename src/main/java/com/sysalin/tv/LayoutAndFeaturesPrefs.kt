/*
 * Packs the layout choices, sidebar choices and discover location into a partial MainUiPrefs so
 * they can be merged later.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.DiscoverLocation

/**
 * All other fields keep MainUiPrefs defaults until the merge.
 */
private suspend fun layoutAndFeaturesPrefs(
    hasChosenLayout: Boolean,
    collapsed: Boolean,
    modernSidebar: Boolean,
    modernSidebarBlurEnabled: Boolean,
    discoverLocation: DiscoverLocation
) = MainUiPrefs(
    hasChosenLayout = hasChosenLayout,
    sidebarCollapsed = collapsed,
    modernSidebarEnabled = modernSidebar,
    modernSidebarBlurPref = modernSidebarBlurEnabled,
    discoverLocation = discoverLocation,
)
