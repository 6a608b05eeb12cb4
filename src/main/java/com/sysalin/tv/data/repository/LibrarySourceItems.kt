package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the [SavedLibraryItem]s for a given [LibrarySourceMode]: the tracking provider's items
 * when the mode maps to an available provider, otherwise the locally saved list.
 */
internal suspend fun LibraryRepositoryImpl.emitSourceItems(
    collector: FlowCollector<List<SavedLibraryItem>>,
    mode: LibrarySourceMode,
) {
    val providerId = mode.getProviderId()
    // A mode without a provider id skips the lookup, and an id whose provider isn't available also
    // yields null, so both fall back to the local list.
    val provider = providerId?.let { trackingProviders.provider(it) }
    val items: Flow<List<SavedLibraryItem>> = provider?.items
        ?: libraryPreferences.libraryItems.mapLibraryItems()
    // emitAll suspends until the chosen flow completes, so nothing after this runs while the
    // source keeps emitting.
    collector.emitAll(items)
}
