/*
 * Supplies one shared set of media proportions as a single object-held instance.
 */
package com.sysalin.tv.ui.theme

object SysalinMedia {
    /**
     * Ratios are computed at initialization, so 16f / 9f becomes about 1.78f; each scrim stop list
     * rises from 0f to 1f.
     */
    val tokens = SysalinMediaTokens(
        posterAspectRatio = 2f / 3f,
        mediaAspectRatio = 16f / 9f,
        continueWatchingCardAspectRatio = 16f / 9f,
        privacyPosterAspectRatio = 4.318182f,
        heroBackgroundAspectRatio = 16f / 9f,
        progressHeight = 0.28f,
        heroScrimStops = listOf(0f, 0.55f, 1f),
        imageScrimStops = listOf(0f, 0.65f, 1f),
    )
}
