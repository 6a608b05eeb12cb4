/*
 * Adds items to one tracking writer's history for a profile. Any thrown exception becomes a failed
 * Result and is logged as a warning that includes the provider's storage id.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriter
import com.sysalin.tv.core.tracking.TrackingMutationResult

internal suspend fun TrackingHistoryWriter.broadcastHistoryAdd(
    profileId: Int,
    items: List<TrackingHistoryItem>
): Result<TrackingMutationResult> = runCatching {
    addToHistory(profileId, items)
}.onFailure { error ->
    Log.w("WatchProgressRepo", "Failed ${providerId.storageId} history add", error)
}
