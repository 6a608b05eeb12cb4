/*
 * Resolves each preferences snapshot into a LibrarySourceMode and forwards it, one emission per
 * snapshot.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector

class LibrarySourceModeCollector(
    private val collector: FlowCollector<LibrarySourceMode>,
    private val store: TraktSettingsDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val dismissKey = store.librarySourceModeKey
        // The stored string must equal an entry name exactly, case included; a missing key or a
        // name with no matching entry falls back to DEFAULT_LIBRARY_SOURCE_MODE instead of
        // throwing.
        collector.emit(
            value[dismissKey]
                ?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                ?: TraktSettingsDataStore.DEFAULT_LIBRARY_SOURCE_MODE
        )
    }
}
