/*
 * Builds a watched flag for each item, keyed by homeItemStatusKey, from the watched movie and
 * series id sets, then stores the map in the view model's state.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.home.homeItemStatusKey
import kotlinx.coroutines.flow.update

internal class WatchedStatusApplier(private val viewModel: FolderDetailViewModel) {
    suspend operator fun invoke(triple: Triple<Set<String>, Set<String>, List<MetaPreview>>) {
        val (watchedMovieIds, watchedSeriesIds, watchedItems) = triple
        val next = watchedItems.associate { item ->
            homeItemStatusKey(item.id, item.apiType) to when (item.apiType) {
                "movie" -> item.id in watchedMovieIds
                "series", "tv" -> item.id in watchedSeriesIds
                else -> false
            }
        }
        viewModel._uiState.update {
            // An equal map keeps the current state object instead of copying it.
            if (it.movieWatchedStatus == next) it else it.copy(movieWatchedStatus = next)
        }
        viewModel.rebuildFollowLayoutState()
    }
}
