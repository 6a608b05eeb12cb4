package com.sysalin.tv.ui.theme

/**
 * Artwork aspect ratios (width over height), the progress bar height, and the colour stops
 * (0 to 1) of the hero and image scrims.
 */
data class SysalinMediaTokens(
    val posterAspectRatio: Float,
    val mediaAspectRatio: Float,
    val continueWatchingCardAspectRatio: Float,
    val privacyPosterAspectRatio: Float,
    val heroBackgroundAspectRatio: Float,
    val progressHeight: Float,
    val heroScrimStops: List<Float>,
    val imageScrimStops: List<Float>
)
