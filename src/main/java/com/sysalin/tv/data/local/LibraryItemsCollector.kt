/*
 * Turns each preferences snapshot into the saved item list by rebuilding the whole sync state and
 * passing on only its items.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryItemsCollector(
    private val collector: FlowCollector<List<SavedLibraryItem>>,
    private val libraryPreferences: LibraryPreferences
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(libraryPreferences.toLibrarySyncState(value).items)
    }
}
