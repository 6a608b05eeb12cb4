/*
 * Writes a profile's watched history on one provider, adding or removing items and returning
 * counts.
 */
package com.sysalin.tv.core.tracking

interface TrackingHistoryWriter {
    val providerId: TrackingProviderId

    suspend fun addToHistory(profileId: Int, items: Collection<TrackingHistoryItem>): TrackingMutationResult

    suspend fun removeFromHistory(profileId: Int, items: Collection<TrackingMediaReference>): TrackingMutationResult
}
