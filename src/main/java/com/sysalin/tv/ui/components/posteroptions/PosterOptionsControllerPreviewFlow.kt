/*
 * Builds a stream of (in library, watched) pairs for a preview and forwards it to the collector.
 * Series-like types judge "watched" by membership in the fully watched series set, while all other
 * types ask the watch-progress repository.
 */
package com.sysalin.tv.ui.components.posteroptions

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun PosterOptionsController.emitPreviewFlow(
    collector: FlowCollector<Pair<Boolean, Boolean>>,
    preview: MetaPreview?
) {
    val flow: Flow<Pair<Boolean, Boolean>> = when {
        // With no preview, a single false/false pair is emitted and collection ends.
        preview == null -> flowOf(false to false)
        // Case-insensitive, so "Series" or "TV" also take this path.
        preview.apiType.equals("series", ignoreCase = true) ||
            preview.apiType.equals("tv", ignoreCase = true) ||
            preview.apiType.equals("anime", ignoreCase = true) -> {
            combine(
                libraryRepository.isInLibrary(preview.id, preview.apiType),
                watchedSeriesStateHolder.getFullyWatchedSeriesIds()
            ) { inLibrary, ids ->
                inLibrary to ids.contains(preview.id)
            }
        }
        else -> {
            // Passes both the preview id and its IMDb id to the watched check.
            combine(
                libraryRepository.isInLibrary(preview.id, preview.apiType),
                watchProgressRepository.isWatched(preview.id, preview.imdbId)
            ) { inLibrary, watched ->
                inLibrary to watched
            }
        }
    }
    // Suspends while forwarding every pair; combine emits again whenever either source emits,
    // after both have emitted once.
    collector.emitAll(flow)
}
