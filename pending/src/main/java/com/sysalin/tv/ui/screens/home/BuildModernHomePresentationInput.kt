package com.sysalin.tv.ui.screens.home

/**
 * Collects the rows and settings needed by [buildModernHomePresentation] from
 * [HomeUiState], together with the continue-watching overlay and the selected item id.
 */
internal fun buildModernHomePresentationInput(
    state: HomeUiState,
    effectiveSelectedItemId: String?,
    overlay: ContinueWatchingPosterOverlay,
): ModernHomePresentationInput =
    ModernHomePresentationInput(
        homeRows = state.homeRows,
        catalogRows = state.catalogRows,
        continueWatchingItems = overlay.continueWatchingItems,
        continueWatchingUpNextItems = overlay.upcomingItems,
        preferLandscapePosters = state.modernLandscapePostersEnabled,
        showCatalogTypeSuffix = state.catalogTypeSuffixEnabled,
        showFullReleaseDate = state.showFullReleaseDate,
        showRatings = state.homeImdbRatingsVisibility.showRatings,
        detailImdbRatingsVisibility = state.detailImdbRatingsVisibility,
        effectiveSelectedItemId = effectiveSelectedItemId,
    )
