/*
 * Streams credential snapshots for one profile: once each of the three stores has emitted, any
 * later store change rebuilds the full snapshot and sends it to the collector.
 */
package com.sysalin.tv.core.sync

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestCollector(
    private val service: ProviderCredentialSyncService
) {
    suspend fun collect(
        collector: FlowCollector<ProviderCredentialSnapshot>,
        profileId: Int
    ) {
        // This call keeps suspending for as long as the stores keep emitting.
        collector.emitAll(
            combine(
                service.debridSettingsDataStore.settings,
                service.mdbListSettingsDataStore.settings,
                service.animeSkipSettingsDataStore.clientId
            ) { settings, mdbSettings, animeSkipClientId ->
                LocalCredentialsCombiner(profileId).build(settings, mdbSettings, animeSkipClientId)
            }
        )
    }
}
