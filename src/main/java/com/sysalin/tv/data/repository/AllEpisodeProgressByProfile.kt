/*
 * Forwards the repository's episode progress map for one content item and profile into the
 * collector, passing on every map that flow emits.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Map<Pair<Int, Int>, WatchProgress>>.emitAllEpisodeProgressByProfile(
    repository: WatchProgressRepositoryImpl,
    contentId: String,
    profileId: Int
) {
    emitAll(repository.getAllEpisodeProgress(contentId, profileId))
}
