package com.sysalin.tv.ui.screens.home

/**
 * Builds the modern warm-start presentation. Same as
 * [HomeViewModel.buildModernPresentation] but limited to [warmStartCatalogRowCount]
 * catalog rows.
 */
internal fun HomeViewModel.buildModernWarmStartPresentation(
    input: ModernHomePresentationInput,
    warmStartCatalogRowCount: Int,
): ModernHomePresentationState =
    buildModernHomePresentation(
        input = input,
        cache = modernCarouselRowBuildCache,
        appContext = appContext,
        maxBuildOverrideForTest = warmStartCatalogRowCount,
    )
