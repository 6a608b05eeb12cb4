/*
 * Reads the sort option key from each preferences snapshot and forwards it. A snapshot without
 * that key yields null.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SortOptionCollector(
    private val collector: FlowCollector<String?>,
    private val libraryPreferences: LibraryPreferences
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[libraryPreferences.sortOptionKey])
    }
}
