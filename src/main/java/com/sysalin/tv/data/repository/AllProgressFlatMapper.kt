/*
 * Builds one profile's flow of all watch progress, choosing the pipeline from the active provider.
 * With a provider, it combines provider progress, local progress and resolved metadata, merges
 * retained local entries, enriches them, sorts them newest first and requests metadata for items
 * missing a poster, backdrop or episode title. Without a provider, it only observes local progress
 * and requests artwork for items that lack both images. Both paths skip items whose profile and
 * content key is already in the repository's hydrated key set.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.mergeProgressProjectionWithRetainedLocal
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AllProgressFlatMapper(
    private val repository: WatchProgressRepositoryImpl,
    private val profileId: Int
) : suspend (FlowCollector<List<WatchProgress>>, TrackingProgressProvider?) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<List<WatchProgress>>,
        provider: TrackingProgressProvider?
    ) {
        val upstreamFlow = if (provider != null) {
            // Merge the provider's progress with retained local progress, then enrich and sort newest first
            combine(
                provider.allProgress,
                repository.watchProgressPreferences.observeAllProgress(profileId),
                repository.metadataState
            ) { providerProgress, localProgress, resolvedMetadata ->
                mergeProgressProjectionWithRetainedLocal(
                    providerProgress,
                    localProgress,
                    provider::retainsLocalProgress
                ).map { progress ->
                    repository.enrichWithMetadata(progress, resolvedMetadata)
                }.sortedByDescending { it.lastWatched }
            }
                .onEach { mergedProgress ->
                    val needingHydration = mergedProgress.filter { progress ->
                        progress.poster == null || progress.backdrop == null || progress.episodeTitle == null
                    }.filterNot { progress ->
                        val key = WatchProgressRepositoryImpl.ProfileContentKey(profileId, progress.contentId)
                        // The check holds the shared hydrated key set's monitor, so it reads the
                        // set consistently while other repository code may be adding keys.
                        synchronized(repository.hydratedProgressKeys) { key in repository.hydratedProgressKeys }
                    }
                    // This hydration runs inside onEach, before the list is passed downstream, so
                    // each emission waits for hydrateMetadata to return.
                    if (needingHydration.isNotEmpty()) {
                        repository.hydrateMetadata(needingHydration, profileId)
                    }
                }
        } else {
            // This filter is stricter than the provider path: an item qualifies only when both
            // poster and backdrop are null, and a missing episode title alone does not trigger
            // hydration.
            repository.watchProgressPreferences.observeAllProgress(profileId).onEach { allItems ->
                val needingHydration = allItems.filter { progress ->
                    progress.poster == null && progress.backdrop == null
                }.filterNot { progress ->
                    val key = WatchProgressRepositoryImpl.ProfileContentKey(profileId, progress.contentId)
                    synchronized(repository.hydratedProgressKeys) { key in repository.hydratedProgressKeys }
                }
                if (needingHydration.isNotEmpty()) {
                    // Hydration is launched in the repository's sync scope, so the local list is
                    // emitted without waiting for the artwork.
                    repository.syncScope.launch {
                        repository.hydrateProgressArtwork(needingHydration, profileId)
                    }
                }
            }
        }

        // This call suspends until the chosen upstream flow completes or collection is cancelled.
        collector.emitAll(upstreamFlow)
    }
}
