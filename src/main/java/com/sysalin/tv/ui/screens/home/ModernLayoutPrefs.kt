/*
 * Bundles the modern home layout's display preferences into one value.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

/**
 * Equality is structural, and detail IMDb ratings visibility defaults to SHOW_ALL when omitted.
 */
internal data class ModernLayoutPrefs(
    val landscapePosters: Boolean,
    val fullScreenBackdrop: Boolean,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val alwaysShowLandscapeClearlogo: Boolean,
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility = DetailImdbRatingsVisibility.SHOW_ALL,
)
