/*
 * Bundles the watched movie ids, watched series ids and items into one Triple, in the order
 * WatchedStatusApplier destructures it.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview

internal class WatchedStatusCombiner {
    suspend operator fun invoke(
        watchedMovieIds: Set<String>,
        watchedSeriesIds: Set<String>,
        items: List<MetaPreview>,
    ): Triple<Set<String>, Set<String>, List<MetaPreview>> = Triple(watchedMovieIds, watchedSeriesIds, items)
}
