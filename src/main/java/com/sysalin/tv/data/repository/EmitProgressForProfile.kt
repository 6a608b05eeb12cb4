/*
 * Relays the repository's content-level progress flow for one profile into this collector,
 * suspending until that flow completes.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<WatchProgress?>.emitProgressForProfile(
    repository: WatchProgressRepositoryImpl,
    contentId: String,
    profileId: Int
) {
    emitAll(repository.getProgress(contentId, profileId))
}
