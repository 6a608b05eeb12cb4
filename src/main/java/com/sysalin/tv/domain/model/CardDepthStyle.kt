package com.sysalin.tv.domain.model

/**
 * The card depth effect: off unless [enabled], then drawn on each surface whose switch is on.
 * Strengths and coverage are percentages (0..100).
 */
data class CardDepthStyle(
    val enabled: Boolean = false,
    val edgeStrength: Float = 28f,
    val sheenStrength: Float = 10f,
    val edgeCoverage: Float = 0f,
    val postersEnabled: Boolean = true,
    val continueWatchingEnabled: Boolean = true,
    val episodeCardsEnabled: Boolean = true,
    val castEnabled: Boolean = true,
    val trailersEnabled: Boolean = true
) {
    fun isEnabledFor(surface: CardDepthSurface): Boolean {
        if (!enabled) return false
        return when (surface) {
            CardDepthSurface.POSTERS -> postersEnabled
            CardDepthSurface.CONTINUE_WATCHING -> continueWatchingEnabled
            CardDepthSurface.EPISODE_CARDS -> episodeCardsEnabled
            CardDepthSurface.CAST -> castEnabled
            CardDepthSurface.TRAILERS -> trailersEnabled
        }
    }
}
