/*
 * Cold flow of the home catalog key order: each collect subscribes to the preferences flow and
 * passes every snapshot through HomeCatalogOrderKeysCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeCatalogOrderKeysFlow(
    private val flow: Flow<Preferences>,
    private val store: LayoutPreferenceDataStore
) : Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(HomeCatalogOrderKeysCollector(collector, store))
    }
}
