/*
 * Indexes history writers by provider id, and refuses a set in which two writers share one.
 */
package com.sysalin.tv.core.tracking

/**
 * The history writers, one per id, in [TrackingProviderId] order.
 */
class TrackingHistoryWriterRegistry(writers: Set<TrackingHistoryWriter>) {
    private val byId = writers.associateBy { it.providerId }

    init {
        // associateBy keeps only the last writer per id, so a smaller map means a duplicate id.
        require(byId.size == writers.size) { "Two history writers share one id" }
    }

    fun writers(): List<TrackingHistoryWriter> = byId.values.sortedBy { it.providerId.ordinal }

    fun writer(id: TrackingProviderId): TrackingHistoryWriter? = byId[id]
}
