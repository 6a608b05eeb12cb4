/*
 * Suspending fetch that asks the controller's trailer service for a playback source for one
 * recommendation and returns null when the service returns none.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.trailer.TrailerPlaybackSource
import kotlinx.coroutines.CoroutineScope

internal class TrailerSourceFetcher(
    private val controller: PostPlayRecommendationController,
    private val recommendation: PostPlayRecommendation
) : suspend (CoroutineScope) -> TrailerPlaybackSource? {

    override suspend fun invoke(scope: CoroutineScope): TrailerPlaybackSource? {
        // releaseInfo is passed as the year argument, and the parental guide check is always
        // requested.
        return controller.trailerService.getTrailerPlaybackSource(
            title = recommendation.title,
            year = recommendation.releaseInfo,
            tmdbId = recommendation.tmdbId,
            type = recommendation.contentType,
            allowParentalGuideCheck = true
        )
    }
}
