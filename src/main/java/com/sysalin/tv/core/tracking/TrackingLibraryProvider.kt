package com.sysalin.tv.core.tracking

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow

/**
 * A tracking service's lists as a library source: its tabs, the items in them and which lists
 * hold a given title.
 */
interface TrackingLibraryProvider {
    val providerId: TrackingProviderId
    val isAuthenticated: Flow<Boolean>
    val isRefreshing: Flow<Boolean>
    val items: Flow<List<SavedLibraryItem>>
    val tabs: Flow<List<LibraryListTab>>

    /** Null for a provider whose lists can't be edited here. */
    val listManager: TrackingListManager? get() = null

    /** The keys of the lists that hold the item; empty when none does. */
    fun observeMembership(itemId: String, itemType: String): Flow<Set<String>>

    suspend fun refresh(intent: TrackingRefreshIntent)
}
