package com.sysalin.tv.domain.repository

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow

interface LibraryRepository {
    /** Items saved in the library of the active source (local or a tracking provider). */
    val libraryItems: Flow<List<LibraryEntry>>

    /** The source [libraryItems] come from: the chosen one, or local while its provider is not connected. */
    val sourceMode: Flow<LibrarySourceMode>

    /** The list tabs of the source: its provider's lists, none for the local library. */
    val listTabs: Flow<List<LibraryListTab>>

    /** Whether the source is refreshing: its provider's refresh, or the account pull for the local library. */
    val isSyncing: Flow<Boolean>

    fun isInLibrary(itemId: String, itemType: String): Flow<Boolean>

    /** Without a tracking provider the watchlist is the local library itself. */
    fun isInWatchlist(itemId: String, itemType: String): Flow<Boolean>

    /** Adds [item] to the default list, or removes it when it is already there. */
    suspend fun toggleDefault(item: LibraryEntryInput)
}
