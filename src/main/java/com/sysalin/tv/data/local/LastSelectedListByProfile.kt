/*
 * Looks up one profile's preference store through the shared factory and relays the last selected
 * list, as read by LibraryPreferencesLastSelectedListFlow, into the caller's collector.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LastSelectedListByProfile(private val libraryPreferences: LibraryPreferences) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, profileId: Int) {
        val dataStore =
            libraryPreferences.factory.get(profileId, "library_preferences")
        // emitAll keeps this call suspended until the store's flow ends or collection is
        // cancelled.
        collector.emitAll(
            LibraryPreferencesLastSelectedListFlow(
                source = dataStore.data,
                preferences = libraryPreferences,
            )
        )
    }
}
