/*
 * Wraps the store's preferences flow so that collecting it yields only the sort option, one
 * emission per upstream snapshot, through a new SortOptionCollector for each collection.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SortOptionFlow(
    private val upstream: Flow<Preferences>,
    private val libraryPreferences: LibraryPreferences
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            SortOptionCollector(
                collector = collector,
                libraryPreferences = libraryPreferences,
            )
        )
    }
}
