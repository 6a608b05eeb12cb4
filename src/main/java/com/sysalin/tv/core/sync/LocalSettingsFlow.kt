/*
 * Wraps a preferences flow so that collecting it yields one feature-labelled signature per
 * snapshot. Each collect subscribes to the source again through a fresh LocalSettingsCollector.
 */
package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalSettingsFlow(
    private val source: Flow<Preferences>,
    private val feature: String,
    private val service: ProfileSettingsSyncService
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LocalSettingsCollector(collector, feature, service))
    }
}
