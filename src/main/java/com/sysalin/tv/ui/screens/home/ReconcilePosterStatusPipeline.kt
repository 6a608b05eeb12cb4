/*
 * Recomputes watched flags for a batch of series posters and merges them into movieWatchedStatus
 * in the UI state. It uses the given completed keys as they are when the active provider owns
 * completed history, and otherwise reconciles them with the local watched items.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.update

internal suspend fun reconcilePosterStatusPipeline(
    model: HomeViewModel,
    allSeriesItemsByKey: LinkedHashMap<String, String>,
    pair: Pair<Set<String>, List<WatchedItem>>
) {
    val (completedContentKeys, items) = pair
    val mergedWatchedKeys =
        if (model.watchProgressRepository.activeProviderOwnsCompletedHistoryProjection()) {
            completedContentKeys
        } else {
            reconcileFullyWatchedFromLocalItems(
                model = model,
                completedContentKeys = completedContentKeys,
                watchedItems = items,
                seriesContentKeys = allSeriesItemsByKey.values
            )
        }
    val statusUpdates = allSeriesItemsByKey.mapValues { (_, contentKey) ->
        contentKey in mergedWatchedKeys
    }
    model._uiState.update { current ->
        val retained = current.movieWatchedStatus.filterKeys { it !in allSeriesItemsByKey.keys }
        val merged = retained + statusUpdates
        if (current.movieWatchedStatus == merged) current else current.copy(movieWatchedStatus = merged)
    }
}
