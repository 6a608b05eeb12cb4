/*
 * Removes media references from one tracking writer's history for a profile. Any thrown exception
 * becomes a failed Result and is logged as a warning that includes the provider's storage id.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.tracking.TrackingHistoryWriter
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult

internal suspend fun TrackingHistoryWriter.broadcastHistoryRemoval(
    profileId: Int,
    items: List<TrackingMediaReference>
): Result<TrackingMutationResult> = runCatching {
    removeFromHistory(profileId, items)
}.onFailure { error ->
    Log.w("WatchProgressRepo", "Failed ${providerId.storageId} history removal", error)
}
