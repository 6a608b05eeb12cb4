package com.sysalin.tv.core.tracking

/**
 * All tracking providers, one per id, in [TrackingProviderId] order.
 */
class TrackingProviderRegistry(providers: Set<TrackingProvider>) {
    private val byId = providers.associateBy { it.descriptor.id }

    init {
        require(byId.size == providers.size) { "Two tracking providers share one id" }
    }

    fun providers(): List<TrackingProvider> = byId.values.sortedBy { it.descriptor.id.ordinal }

    fun provider(id: TrackingProviderId): TrackingProvider? = byId[id]

    /** Scrobblers of the providers signed in now that can scrobble. */
    fun connectedScrobblers(): List<TrackingScrobbler> = providers()
        .filter { it.isAuthenticated.value && TrackingCapability.SCROBBLE in it.descriptor.capabilities }
        .mapNotNull { it.scrobbler }
}
