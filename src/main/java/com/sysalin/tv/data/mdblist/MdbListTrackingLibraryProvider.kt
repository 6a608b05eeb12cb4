/*
 * Adapts MdbListLibraryService to the TrackingLibraryProvider interface and takes the sign-in
 * state from MdbListTrackingProvider. Every flow and call is passed straight through except items,
 * which copies each library entry field by field into a SavedLibraryItem.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** MDBList as a library source: the lists the user shows, as [MdbListLibraryService] last read them. */
class MdbListTrackingLibraryProvider(
    private val service: MdbListLibraryService,
    private val tracking: MdbListTrackingProvider,
) : TrackingLibraryProvider {
    override val providerId: TrackingProviderId = TrackingProviderId.MDBLIST

    override val isAuthenticated: Flow<Boolean> = tracking.isAuthenticated

    override val isRefreshing: Flow<Boolean> = service.isRefreshing

    /**
     * The order of the entries is kept, and each entry's listedAt is carried over as addedAt.
     */
    override val items: Flow<List<SavedLibraryItem>> = service.entries.map { entries ->
        entries.map { entry ->
            SavedLibraryItem(
                id = entry.id,
                type = entry.type,
                name = entry.name,
                poster = entry.poster,
                posterShape = entry.posterShape,
                background = entry.background,
                logo = entry.logo,
                description = entry.description,
                releaseInfo = entry.releaseInfo,
                imdbRating = entry.imdbRating,
                genres = entry.genres,
                addonBaseUrl = entry.addonBaseUrl,
                addedAt = entry.listedAt,
            )
        }
    }

    override val tabs: Flow<List<LibraryListTab>> = service.tabs

    override fun observeMembership(itemId: String, itemType: String): Flow<Set<String>> =
        service.observeMembership(itemId, itemType)

    /**
     * The intent goes to the service unchanged, so whether an automatic refresh really syncs is
     * decided there.
     */
    override suspend fun refresh(intent: TrackingRefreshIntent) {
        service.refresh(intent)
    }
}
