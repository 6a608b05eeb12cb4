/*
 * Sends watch-history additions and removals to MDBList by passing the sync repository's current
 * scope and the items to the history service. Both methods first compare the scope's profile with
 * the requested profile and return a zero-count result if they differ, so nothing is written for
 * any other profile.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriter
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult
import com.sysalin.tv.core.tracking.TrackingProviderId

class MdbListTrackingHistoryWriter(
    private val sync: MdbListSyncRepository,
    private val service: MdbListHistoryService,
) : TrackingHistoryWriter {
    override val providerId: TrackingProviderId = TrackingProviderId.MDBLIST

    override suspend fun addToHistory(
        profileId: Int,
        items: Collection<TrackingHistoryItem>,
    ): TrackingMutationResult {
        val scope = sync.currentScope()
        // A mismatch skips the service entirely; for example, scope profile 2 with a request for
        // profile 3 returns a count of 0.
        if (scope.profileId != profileId) return TrackingMutationResult(0)
        // Whole-series marks are dropped. If every item is dropped, the next check returns 0
        // rather than calling the service with an empty list.
        val filtered = items.filterNot { it.isWholeSeriesMark() }
        if (filtered.isEmpty()) return TrackingMutationResult(0)
        return service.add(
            scope = scope,
            items = filtered,
        )
    }

    override suspend fun removeFromHistory(
        profileId: Int,
        items: Collection<TrackingMediaReference>,
    ): TrackingMutationResult {
        val scope = sync.currentScope()
        // Removals go through unfiltered, including an empty collection.
        if (scope.profileId != profileId) return TrackingMutationResult(0)
        return service.remove(scope = scope, items = items)
    }
}
