/*
 * Turns each emitted saved-item list into one boolean that says whether the given id and type are
 * present.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.FlowCollector

class LibraryPreferencesIsInLibraryCollector(
    private val collector: FlowCollector<Boolean>,
    private val itemId: String,
    private val itemType: String
) : FlowCollector<List<SavedLibraryItem>> {
    /**
     * An empty list emits false, and every list causes one emission even when the answer has not
     * changed.
     */
    override suspend fun emit(value: List<SavedLibraryItem>) {
        // An item matches on exact id and case-insensitive type.
        collector.emit(value.any { it.id == itemId && it.type.equals(itemType, ignoreCase = true) })
    }
}
