/*
 * Streams one episode's watch progress, choosing its source once per call: a tracking provider
 * when one is given, otherwise the stored progress preferences for the profile.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<WatchProgress?>.emitTrackedEpisodeProgress(
    repository: WatchProgressRepositoryImpl,
    contentId: String,
    season: Int,
    episode: Int,
    profileId: Int,
    trackingProvider: TrackingProgressProvider?
) {
    emitAll(
        if (trackingProvider != null) {
            // Re-resolves whenever either the episode flow or the provider's full progress flow
            // emits, pairing the latest value of each; nothing is emitted until both have emitted
            // once.
            combine(
                trackingProvider.episodeProgress(contentId),
                trackingProvider.allProgress
            ) { episodeProgress, allProgress ->
                resolveProviderEpisodeProgress(
                    contentId,
                    season,
                    episode,
                    episodeProgress,
                    allProgress
                )
            }
        } else {
            // Only this branch uses profileId.
            repository.watchProgressPreferences.getEpisodeProgress(contentId, season, episode, profileId)
        }
    )
}
