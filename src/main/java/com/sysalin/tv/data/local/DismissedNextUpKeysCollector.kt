package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DismissedNextUpKeysCollector(
    private val collector: FlowCollector<Set<String>>,
    private val store: TraktSettingsDataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dismissKey = store.dismissedNextUpKeysKey
        // An absent key yields an empty set. Entries sharing a prefix before '|' collapse into one
        // after mapping.
        val keys = value[dismissKey] ?: emptySet()
        // Only the part before the first '|' of each stored entry is exposed
        collector.emit(keys.map { encoded -> encoded.substringBefore("|") }.toSet())
    }
}
