/*
 * Sends watched marks to Simkl, and takes them back, only for the active profile. Items without
 * any id are dropped before sending. Nothing reaches the sync repository or the service when there
 * is nothing to send. Otherwise the repository is loaded first, and the service's own result is
 * handed back unchanged.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriter
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult
import com.sysalin.tv.core.tracking.TrackingProviderId

/**
 * Watched marks to Simkl for the active profile; a write for another profile, or of items
 * without any id, sends nothing.
 */
class SimklTrackingHistoryWriter(
    private val service: SimklMutationService,
    private val syncRepository: SimklSyncRepository,
    private val profileManager: ProfileManager
) : TrackingHistoryWriter {
    override val providerId: TrackingProviderId = TrackingProviderId.SIMKL

    override suspend fun addToHistory(profileId: Int, items: Collection<TrackingHistoryItem>): TrackingMutationResult {
        // The profile is compared with the active id as it stands at call time, so a write for a
        // profile switched away from counts zero.
        if (profileId != profileManager.activeProfileId.value) return TrackingMutationResult(0)
        // For example, three items where one has no ids sends two; the dropped one is not reported
        // separately.
        val sendable = items.filter { it.media.ids.hasAny }
        if (sendable.isEmpty()) return TrackingMutationResult(0)
        // This is reached only when something will actually be sent, so an empty or foreign write
        // never triggers a load.
        syncRepository.ensureLoaded()
        return service.addToHistory(sendable).result
    }

    override suspend fun removeFromHistory(profileId: Int, items: Collection<TrackingMediaReference>): TrackingMutationResult {
        if (profileId != profileManager.activeProfileId.value) return TrackingMutationResult(0)
        val sendable = items.filter { it.ids.hasAny }
        if (sendable.isEmpty()) return TrackingMutationResult(0)
        syncRepository.ensureLoaded()
        // Same order as adding: profile check, id filter, load, then the service call.
        return service.removeFromHistory(sendable).result
    }
}
