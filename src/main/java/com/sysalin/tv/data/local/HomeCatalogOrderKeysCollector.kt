/*
 * Turns each Preferences snapshot into the home catalog key order. The store first reads the raw
 * value with its getter, then parses it into a list.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class HomeCatalogOrderKeysCollector(
    private val collector: FlowCollector<List<String>>,
    private val store: LayoutPreferenceDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val raw = store.getStringOrMigrateSet(value, store.homeCatalogOrderKeysKey)
        collector.emit(store.parseCatalogKeys(raw))
    }
}
