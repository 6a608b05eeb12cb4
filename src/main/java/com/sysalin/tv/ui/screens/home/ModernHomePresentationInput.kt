package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow

/**
 * Everything [buildModernHomePresentation] turns into rows: the home rows in display order (or,
 * when there are none, [catalogRows] as they are), the continue-watching and upcoming cards and the
 * display settings; [localeTag] is the language the row titles were made in.
 */
data class ModernHomePresentationInput(
    val homeRows: List<HomeRow>,
    val catalogRows: List<CatalogRow>,
    val continueWatchingItems: List<ContinueWatchingItem>,
    val upcomingItems: List<ContinueWatchingItem>,
    val useLandscapePosters: Boolean,
    val showCatalogTypeSuffix: Boolean,
    val showFullReleaseDate: Boolean,
    val showImdbRatings: Boolean,
    val localeTag: String,
)
