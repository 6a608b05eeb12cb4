/*
 * Watches a rail row's scroll position and feeds each distinct (lastVisible, totalItems) pair to a
 * collector that decides whether to ask for the next page. entityRailRowLoadMore suspends for as
 * long as the collection runs.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.core.tmdb.TmdbEntityRailType

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun entityRailRowLoadMore(
    rail: TmdbEntityRail,
    rowListState: LazyListState,
    onLoadMore: (TmdbEntityMediaType, TmdbEntityRailType) -> Unit,
    lastLoadMoreRequestTotal: MutableIntState,
) {
    // A rail that reports nothing more to load never starts watching.
    if (!rail.hasMore) return
    // snapshotFlow re-reads layoutInfo when the snapshot state it reads changes, and
    // distinctUntilChanged drops repeated pairs.
    snapshotFlow {
        entityRailRowScrollPosition(rowListState)
    }
        .distinctUntilChanged()
        .collect(TmdbEntityBrowseScreenKtEntityRailRow4_1_2(rail, onLoadMore, lastLoadMoreRequestTotal))
}

internal fun entityRailRowScrollPosition(
    rowListState: LazyListState,
): kotlin.Pair<kotlin.Int, kotlin.Int> {
    val totalItems = rowListState.layoutInfo.totalItemsCount
    // With no visible items this yields 0, so an empty row gives (0, 0), which the collector
    // ignores.
    val lastVisible = rowListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    return lastVisible to totalItems
}
