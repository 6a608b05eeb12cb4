/*
 * Forwards each value of the repository's episode-progress flow for one profile into this
 * collector.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<WatchProgress?>.emitEpisodeProgressForProfile(
    repository: WatchProgressRepositoryImpl,
    contentId: String,
    season: Int,
    episode: Int,
    profileId: Int
) {
    // Suspends until the repository flow completes, so a never-ending source never returns here.
    emitAll(repository.getEpisodeProgress(contentId, season, episode, profileId))
}
