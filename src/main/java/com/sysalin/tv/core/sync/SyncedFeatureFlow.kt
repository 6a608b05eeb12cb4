package com.sysalin.tv.core.sync

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Collects the synced feature data stores of a profile and emits their
 * concatenated signatures, dropping the initial combine-fired emission.
 */
internal suspend fun FlowCollector<Pair<Int, String>>.emitFeatureSignatures(
    service: ProfileSettingsSyncService,
    profileId: Int,
) {
    // combine fires once all stores emit their current values; drop(1) discards that startup
    // snapshot so only real edits trigger pushes. distinctUntilChanged stops identical signatures
    // re-pushing.
    emitAll(
        combine(
            service.syncedFeatures.map { feature ->
                service.profileDataStoreFactory.get(profileId, feature).data
                    .map { prefs -> service.featureValueSignature(feature, prefs) }
            }
        ) { values ->
            profileId to values.joinToString("||")
        }
            .distinctUntilChanged()
            .drop(1)
    )
}
