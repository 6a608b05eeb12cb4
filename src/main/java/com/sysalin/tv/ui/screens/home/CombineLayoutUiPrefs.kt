/*
 * Copies the base layout prefs, replacing the landscape-poster, clear-logo, full-screen backdrop
 * and both IMDb ratings visibility fields with values from the modern layout prefs.
 */
package com.sysalin.tv.ui.screens.home

internal fun combineLayoutUiPrefs(
    prefs: LayoutUiPrefs,
    landscapePrefs: ModernLayoutPrefs,
): LayoutUiPrefs = prefs.copy(
    modernLandscapePostersEnabled = landscapePrefs.landscapePosters,
    alwaysShowLandscapeClearlogo = landscapePrefs.alwaysShowLandscapeClearlogo,
    modernHeroFullScreenBackdropEnabled = landscapePrefs.fullScreenBackdrop,
    homeImdbRatingsVisibility = landscapePrefs.homeImdbRatingsVisibility,
    detailImdbRatingsVisibility = landscapePrefs.detailImdbRatingsVisibility,
)
