/*
 * Merges partial preference objects into one MainUiPrefs. Layout fields come from layoutPrefs and
 * feature fields from featurePrefs. Card depth and the landscape flags come from separate
 * arguments, and all remaining fields come from basePrefs.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.CardDepthStyle

/**
 * Any landscape values already in basePrefs are overwritten by landscapePair, which is read with
 * compact layout first and zoom second.
 */
private suspend fun combineMainUiPrefs(
    basePrefs: MainUiPrefs,
    layoutPrefs: MainUiPrefs,
    featurePrefs: MainUiPrefs,
    cardDepthStyle: CardDepthStyle,
    landscapePair: Pair<Boolean, Boolean>
) = basePrefs.copy(
    hasChosenLayout = layoutPrefs.hasChosenLayout,
    addonSetupSkipped = featurePrefs.addonSetupSkipped,
    sidebarCollapsed = layoutPrefs.sidebarCollapsed,
    modernSidebarEnabled = layoutPrefs.modernSidebarEnabled,
    modernSidebarBlurPref = layoutPrefs.modernSidebarBlurPref,
    discoverLocation = layoutPrefs.discoverLocation,
    smoothBringIntoViewEnabled = featurePrefs.smoothBringIntoViewEnabled,
    fastHorizontalNavigationEnabled = featurePrefs.fastHorizontalNavigationEnabled,
    composeHighlighterEnabled = featurePrefs.composeHighlighterEnabled,
    settingsUiStyle = featurePrefs.settingsUiStyle,
    cardDepthStyle = cardDepthStyle,
    compactLandscapePhoneLayout = landscapePair.first,
    landscapeZoomEnabled = landscapePair.second
)
