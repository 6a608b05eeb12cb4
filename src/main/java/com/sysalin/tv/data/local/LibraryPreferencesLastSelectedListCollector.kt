/*
 * For each preferences snapshot, emits the value stored under the library's last-selected-list
 * key, or null when that key is absent.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LibraryPreferencesLastSelectedListCollector(
    private val collector: FlowCollector<String?>,
    private val preferences: LibraryPreferences
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[preferences.lastSelectedListKey])
    }
}
