/*
 * Looks up library providers by id and lists them sorted; construction fails if two providers
 * share an id.
 */
package com.sysalin.tv.core.tracking

/**
 * The library providers, one per id, in [TrackingProviderId] order.
 */
class TrackingLibraryProviderRegistry(providers: Set<TrackingLibraryProvider>) {
    private val byId = providers.associateBy { it.providerId }

    init {
        require(byId.size == providers.size) { "Two library providers share one id" }
    }

    fun providers(): List<TrackingLibraryProvider> = byId.values.sortedBy { it.providerId.ordinal }

    /**
     * Null when no provider was registered for the id.
     */
    fun provider(id: TrackingProviderId): TrackingLibraryProvider? = byId[id]
}
