/*
 * Maps preference snapshots to saved item lists. Nothing is read until collect is called, and each
 * call to collect starts its own collection of the upstream with a fresh LibraryItemsCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryItemsFlow(
    private val upstream: Flow<Preferences>,
    private val libraryPreferences: LibraryPreferences
) : Flow<List<SavedLibraryItem>> {
    override suspend fun collect(collector: FlowCollector<List<SavedLibraryItem>>) {
        upstream.collect(
            LibraryItemsCollector(
                collector = collector,
                libraryPreferences = libraryPreferences,
            )
        )
    }
}
