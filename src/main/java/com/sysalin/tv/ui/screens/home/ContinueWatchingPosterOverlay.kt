package com.sysalin.tv.ui.screens.home

/** The continue-watching and upcoming cards as shown, custom posters applied. */
internal data class ContinueWatchingPosterOverlay(
    val continueWatchingItems: List<ContinueWatchingItem>,
    val upcomingItems: List<ContinueWatchingItem>,
)
