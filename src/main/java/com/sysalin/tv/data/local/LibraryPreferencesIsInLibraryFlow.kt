/*
 * Exposes whether one item is in the library as a Flow<Boolean>. Each collect call subscribes to
 * the source list flow anew and maps every list through the membership collector.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibraryPreferencesIsInLibraryFlow(
    private val source: Flow<List<SavedLibraryItem>>,
    private val itemId: String,
    private val itemType: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            LibraryPreferencesIsInLibraryCollector(collector, itemId, itemType)
        )
    }
}
