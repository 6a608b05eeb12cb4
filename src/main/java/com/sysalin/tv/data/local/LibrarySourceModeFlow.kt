/*
 * Presents a preferences flow as a flow of LibrarySourceMode values; each collect call runs its
 * own upstream collection, with LibrarySourceModeCollector doing the per-snapshot mapping.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibrarySourceModeFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore
) : Flow<LibrarySourceMode> {

    override suspend fun collect(collector: FlowCollector<LibrarySourceMode>) {
        upstream.collect(LibrarySourceModeCollector(collector, store))
    }
}
