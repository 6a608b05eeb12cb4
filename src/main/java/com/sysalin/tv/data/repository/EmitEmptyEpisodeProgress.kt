/*
 * Emits a single empty episode-progress map to the collector, then completes.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Map<Pair<Int, Int>, WatchProgress>>.emitEmptyEpisodeProgress() {
    emit(emptyMap())
}
