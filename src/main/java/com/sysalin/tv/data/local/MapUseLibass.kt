/*
 * Exposes a preferences flow as Flow<Boolean>; every collect runs the source again through a new
 * UseLibassCollector, which turns each snapshot into the libass flag.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapUseLibass(
    private val flow: Flow<Preferences>,
    private val store: PlayerSettingsDataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(UseLibassCollector(collector = collector, store = store))
    }
}
