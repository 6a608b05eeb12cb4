package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.trailer.TrailerPlaybackSource

/** The post-play overlay: the related titles, the one shown, and its trailer. */
data class PostPlayRecommendationUiState(
    val recommendations: List<PostPlayRecommendation> = emptyList(),
    val selectedIndex: Int = 0,
    /** The related titles are being looked up. */
    val isLoadingRecommendation: Boolean = false,
    /** The overlay is up (playback ended and there is something to offer). */
    val isVisible: Boolean = false,
    /** The shown title is being switched (its details are still being looked up). */
    val isChangingRecommendation: Boolean = false,
    val trailer: TrailerPlaybackSource? = null,
    val isTrailerPlaying: Boolean = false,
) {
    val current: PostPlayRecommendation? get() = recommendations.getOrNull(selectedIndex)
    val canNavigatePrevious: Boolean get() = selectedIndex > 0
    val canNavigateNext: Boolean get() = selectedIndex < recommendations.lastIndex
}
