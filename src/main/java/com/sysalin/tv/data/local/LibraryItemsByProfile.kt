/*
 * Streams the saved library items of one profile. The profile's store is opened, and each stored
 * snapshot becomes an item list through LibraryItemsFlow and LibraryItemsCollector before reaching
 * the caller.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LibraryItemsByProfile(private val libraryPreferences: LibraryPreferences) {
    suspend operator fun invoke(collector: FlowCollector<List<SavedLibraryItem>>, profileId: Int) {
        val dataStore =
            libraryPreferences.factory.get(profileId, "library_preferences")
        collector.emitAll(
            LibraryItemsFlow(
                upstream = dataStore.data,
                libraryPreferences = libraryPreferences,
            )
        )
    }
}
