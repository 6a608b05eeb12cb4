/*
 * Exposes one profile's saved sort option as a stream of nullable strings by opening that
 * profile's store and relaying each value SortOptionFlow produces.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SortOptionByProfile(private val libraryPreferences: LibraryPreferences) {
    suspend operator fun invoke(collector: FlowCollector<String?>, profileId: Int) {
        val dataStore =
            libraryPreferences.factory.get(profileId, "library_preferences")
        collector.emitAll(
            SortOptionFlow(
                upstream = dataStore.data,
                libraryPreferences = libraryPreferences,
            )
        )
    }
}
