package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.update

/**
 * Applies a freshly-observed [prefs] snapshot to the home screen state. Detects changes
 * to the hero catalog keys, the hero section enable flag, the layout, the
 * hide-unreleased flag, the card width and the home IMDb ratings visibility, and
 * triggers the matching downstream reload (hero rebuild or catalog row update).
 */
internal suspend fun HomeViewModel.syncHomeUiWithLayoutPrefs(
    prefs: LayoutUiPrefs,
) {
    // The modern layout never shows poster labels, whatever the stored preference says.
    val effectivePosterLabels = if (prefs.layout == HomeLayout.MODERN) false else prefs.posterLabelsEnabled
    val currentState = _uiState.value
    // Compared before currentHeroCatalogKeys is overwritten below; swapping these lines would
    // always read as unchanged.
    val hasHeroCatalogSelectionChanged = currentHeroCatalogKeys != prefs.heroCatalogKeys
    val requiresDerivedUiRefresh = hasHeroCatalogSelectionChanged ||
        currentState.heroSectionEnabled != prefs.heroSectionEnabled ||
        currentState.homeLayout != prefs.layout ||
        currentState.hideUnreleasedContent != prefs.hideUnreleasedContent ||
        currentState.posterCardWidthDp != prefs.posterCardWidthDp ||
        currentState.homeImdbRatingsVisibility != prefs.homeImdbRatingsVisibility
    currentHeroCatalogKeys = prefs.heroCatalogKeys
    // Clear the focus-persistence state when the user switches between layouts;
    // a saved row key + index from one layout doesn't translate to the other
    // (split-grid index vs. carousel position).
    if (currentState.layoutPreferencesReady && currentState.homeLayout != prefs.layout) {
        // Set before clearing so the cleared state isn't saved straight back as a new focus
        // position.
        suppressFocusSave = true
        clearFocusState()
    }
    _uiState.update { state ->
        state.copy(
            layoutPreferencesReady = true,
            homeLayout = prefs.layout,
            modernLandscapePostersEnabled = prefs.modernLandscapePostersEnabled,
            modernLandscapeAlwaysShowClearLogoEnabled = prefs.alwaysShowLandscapeClearlogo,
            modernHeroFullScreenBackdropEnabled = prefs.modernHeroFullScreenBackdropEnabled,
            homeImdbRatingsVisibility = prefs.homeImdbRatingsVisibility,
            detailImdbRatingsVisibility = prefs.detailImdbRatingsVisibility,
            heroCatalogKeys = prefs.heroCatalogKeys,
            heroSectionEnabled = prefs.heroSectionEnabled,
            posterLabelsEnabled = effectivePosterLabels,
            posterCardWidthDp = prefs.posterCardWidthDp,
            posterCardHeightDp = prefs.posterCardHeightDp,
            posterCardCornerRadiusDp = prefs.posterCardCornerRadiusDp,
            catalogAddonNameEnabled = prefs.catalogAddonNameEnabled,
            catalogTypeSuffixEnabled = prefs.catalogTypeSuffixEnabled,
            classicFocusGradientEnabled = prefs.classicFocusGradientEnabled && prefs.layout == HomeLayout.CLASSIC,
            hideUnreleasedContent = prefs.hideUnreleasedContent,
            showFullReleaseDate = prefs.showFullReleaseDate,
            focusedPosterBackdropExpandEnabled = prefs.focusedBackdropExpandEnabled,
            focusedPosterBackdropExpandDelaySeconds = prefs.focusedBackdropExpandDelaySeconds,
            focusedPosterBackdropTrailerEnabled = prefs.focusedBackdropTrailerEnabled,
            focusedPosterBackdropTrailerMuted = prefs.focusedBackdropTrailerMuted,
            focusedPosterBackdropTrailerPlaybackTarget = prefs.focusedBackdropTrailerPlaybackTarget,
        )
    }

    // Only the fields checked above trigger a reload; other prefs changes just update state.
    if (requiresDerivedUiRefresh) {
        // In Grid mode, load all queued lazy catalogs right away.
        if (prefs.layout == HomeLayout.GRID) {
            loadAllPendingLazyCatalogs()
        }
        // A new non-empty hero selection rebuilds the hero pipeline; an emptied selection or any
        // other change only reschedules the catalog rows.
        if (hasHeroCatalogSelectionChanged && prefs.heroCatalogKeys.isNotEmpty()) {
            loadHeroCatalogsPipeline()
        } else {
            scheduleUpdateCatalogRows()
        }
    }
}
