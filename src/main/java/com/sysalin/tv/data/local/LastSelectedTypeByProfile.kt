/*
 * Opens the preference store of the given profile and forwards every last selected type value from
 * LibraryPreferencesLastSelectedTypeFlow into the collector passed in.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LastSelectedTypeByProfile(private val libraryPreferences: LibraryPreferences) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, profileId: Int) {
        val dataStore =
            libraryPreferences.factory.get(profileId, "library_preferences")
        // The call stays suspended for as long as the source flow keeps emitting.
        collector.emitAll(
            LibraryPreferencesLastSelectedTypeFlow(
                source = dataStore.data,
                preferences = libraryPreferences,
            )
        )
    }
}
