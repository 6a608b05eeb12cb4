package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout

/**
 * One snapshot of every layout preference the home screen reads, applied to [HomeUiState] by
 * [syncHomeUiWithLayoutPrefs]. A preference the layout store does not hold keeps the default the
 * home state starts with.
 */
data class LayoutUiPrefs(
    val layout: HomeLayout = HomeLayout.MODERN,
    val heroCatalogKeys: List<String> = emptyList(),
    val heroSectionEnabled: Boolean = true,
    val posterLabelsEnabled: Boolean = true,
    val catalogAddonNameEnabled: Boolean = true,
    val catalogTypeSuffixEnabled: Boolean = true,
    val classicFocusGradientEnabled: Boolean = false,
    val hideUnreleasedContent: Boolean = false,
    val showFullReleaseDate: Boolean = false,
    val posterCardWidthDp: Int = 126,
    val posterCardHeightDp: Int = 189,
    val posterCardCornerRadiusDp: Int = 12,
    val modernLandscapePostersEnabled: Boolean = false,
    val alwaysShowLandscapeClearlogo: Boolean = false,
    val modernHeroFullScreenBackdropEnabled: Boolean = false,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility = DetailImdbRatingsVisibility.SHOW_ALL,
    val focusedBackdropExpandEnabled: Boolean = false,
    val focusedBackdropExpandDelaySeconds: Int = 3,
    val focusedBackdropTrailerEnabled: Boolean = false,
    val focusedBackdropTrailerMuted: Boolean = true,
    val focusedBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD,
)
