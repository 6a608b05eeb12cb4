/*
 * Supplies a LibraryRepository that reports an empty local library, no list tabs, no sync running,
 * and no item as saved.
 */
package com.sysalin.tv.testutil

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.repository.LibraryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

/** An empty account library, for view models and routes that take one but whose test never touches it. */
internal object NoLibrary : LibraryRepository {
    /**
     * A MutableStateFlow never completes, while the flowOf members below complete after their one
     * value.
     */
    override val libraryItems: Flow<List<LibraryEntry>> = MutableStateFlow(emptyList())
    override val sourceMode: Flow<LibrarySourceMode> = flowOf(LibrarySourceMode.LOCAL)
    override val listTabs: Flow<List<LibraryListTab>> = flowOf(emptyList())
    override val isSyncing: Flow<Boolean> = flowOf(false)
    override fun isInLibrary(itemId: String, itemType: String): Flow<Boolean> = flowOf(false)
    override fun isInWatchlist(itemId: String, itemType: String): Flow<Boolean> = flowOf(false)
    /**
     * Toggling does nothing, so the flows above stay the same after any call.
     */
    override suspend fun toggleDefault(item: LibraryEntryInput) = Unit
}
