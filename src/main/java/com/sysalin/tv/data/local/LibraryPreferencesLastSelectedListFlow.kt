/*
 * Projects a preferences flow onto the last-selected-list value. Each collect call collects the
 * source afresh and emits one value per snapshot, so repeated values are included.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibraryPreferencesLastSelectedListFlow(
    private val source: Flow<Preferences>,
    private val preferences: LibraryPreferences
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            LibraryPreferencesLastSelectedListCollector(collector, preferences)
        )
    }
}
