/*
 * Turns each emitted watched-item list into one boolean telling whether the given contentId,
 * season and episode appear.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsWatchedFlow(
    private val upstream: Flow<List<WatchedItem>>,
    private val contentId: String,
    private val season: Int?,
    private val episode: Int?
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection, and nothing is cached between
        // collectors.
        upstream.collect(IsWatchedCollector(collector, contentId, season, episode))
    }
}
