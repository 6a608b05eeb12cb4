/*
 * Adapts a preferences stream into labelled strings. The sync service turns each snapshot into one
 * feature's signature, which is passed downstream wrapped with the feature name.
 */
package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class LocalSettingsCollector(
    private val collector: FlowCollector<String>,
    private val feature: String,
    private val service: ProfileSettingsSyncService
) : FlowCollector<Preferences> {
    // Maps each preferences snapshot to "feature={signature}".
    override suspend fun emit(value: Preferences) {
        collector.emit("$feature={${service.buildFeatureSignature(value, feature)}}")
    }
}
