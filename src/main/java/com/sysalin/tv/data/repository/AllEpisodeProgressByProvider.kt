/*
 * Builds the episode progress map for one content item, keyed by season and episode, and forwards
 * it into the collector. With a tracking provider, it merges the provider's per-episode progress
 * with its overall progress entries for that item. Without one, it reads the progress stored in
 * the repository's preferences for the profile.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal suspend fun FlowCollector<Map<Pair<Int, Int>, WatchProgress>>.emitAllEpisodeProgressByProvider(
    provider: TrackingProgressProvider?,
    repository: WatchProgressRepositoryImpl,
    contentId: String,
    profileId: Int
) {
    val source = if (provider != null) {
        combine(
            // Start empty so the combined flow emits before the provider's first episode update
            provider.episodeProgress(contentId).onStart { emit(emptyMap()) },
            provider.allProgress
                .map { entries -> entries.filter { it.contentId == contentId } }
        ) { episodes, contentItems ->
            val fromItems = contentItems.mapNotNull { progress ->
                val season = progress.season ?: return@mapNotNull null
                val episode = progress.episode ?: return@mapNotNull null
                (season to episode) to progress
            }.toMap()
            // Entries from the episodes map win over entries from fromItems on the same season and
            // episode key, because the right-hand map wins in Map plus. Items without a season or
            // an episode are dropped.
            fromItems + episodes
        }.distinctUntilChanged()
    } else {
        repository.watchProgressPreferences.getAllEpisodeProgress(contentId, profileId)
    }
    emitAll(source)
}
