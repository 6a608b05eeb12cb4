/*
 * Indexes progress providers by id; a duplicate id throws IllegalArgumentException at
 * construction, because the id map then has fewer entries.
 */
package com.sysalin.tv.core.tracking

/**
 * The progress providers, one per id, in [TrackingProviderId] order.
 */
class TrackingProgressProviderRegistry(providers: Set<TrackingProgressProvider>) {
    private val byId = providers.associateBy { it.providerId }

    init {
        require(byId.size == providers.size) { "Two progress providers share one id" }
    }

    /**
     * Builds a new sorted list on each call.
     */
    fun providers(): List<TrackingProgressProvider> = byId.values.sortedBy { it.providerId.ordinal }

    fun provider(id: TrackingProviderId): TrackingProgressProvider? = byId[id]
}
