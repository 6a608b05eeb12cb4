/*
 * Decides, for each scroll pair, whether to call onLoadMore. lastLoadMoreRequestTotal stores the
 * item count at the last request, so repeated pairs near the end do not send duplicate requests.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.MutableIntState

import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.core.tmdb.TmdbEntityRailType

import kotlinx.coroutines.flow.FlowCollector

internal class TmdbEntityBrowseScreenKtEntityRailRow4_1_2(
private val rail: TmdbEntityRail,
private val onLoadMore: (TmdbEntityMediaType, TmdbEntityRailType) -> Unit,
private val lastLoadMoreRequestTotal: MutableIntState,
) : FlowCollector<kotlin.Pair<kotlin.Int, kotlin.Int>> {
    override suspend fun emit(value: kotlin.Pair<kotlin.Int, kotlin.Int>) {
        val lastVisible = value.first
        val totalItems = value.second
        // A row that is empty or not yet laid out never triggers a request.
        if (totalItems <= 0) return
        // Request the next page once per item count when the last visible item is near the end
        if (lastVisible >= totalItems - 4) {
            // Example: with 20 items, reaching index 16 (20 - 4) requests once and stores 20;
            // later pairs at 20 items send nothing until the count changes.
            if (rail.hasMore && !rail.isLoading && lastLoadMoreRequestTotal.intValue != totalItems) {
                lastLoadMoreRequestTotal.intValue = totalItems
                onLoadMore(rail.mediaType, rail.railType)
            }
        } else {
            // Scrolling away from the end clears the marker, so reaching the end again at the same
            // count requests again.
            lastLoadMoreRequestTotal.intValue = -1
        }
    }
}
