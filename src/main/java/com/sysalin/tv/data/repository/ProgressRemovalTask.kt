/*
 * Removes one item's progress from a tracking provider: the optimistic local removal first, then
 * the provider call, with the outcome returned as a Result.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.tracking.TrackingProgressProvider

internal class ProgressRemovalTask(
    private val provider: TrackingProgressProvider,
    private val contentId: String,
    private val season: Int?,
    private val episode: Int?
) {
    suspend fun run(): Result<Unit> {
        // This call sits outside runCatching, so its exceptions propagate to the caller.
        provider.applyOptimisticRemoval(contentId, season, episode)
        return runCatching {
            provider.removeProgress(contentId, season, episode)
        }.onFailure { error ->
            Log.w(
                "WatchProgressRepo",
                "Failed ${provider.providerId.storageId} progress removal",
                error
            )
        }
    }
}
