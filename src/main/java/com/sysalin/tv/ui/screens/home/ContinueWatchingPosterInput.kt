package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.poster.CustomPosterScreen

/** What the continue-watching posters are built from: the cards and the custom poster setting. */
internal data class ContinueWatchingPosterInput(
    val enabled: Boolean,
    val pattern: String?,
    val screens: Set<CustomPosterScreen>,
    val continueWatchingItems: List<ContinueWatchingItem>,
    val upcomingItems: List<ContinueWatchingItem>,
)
