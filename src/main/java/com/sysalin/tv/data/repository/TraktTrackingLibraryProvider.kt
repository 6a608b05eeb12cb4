/*
 * Adapts TraktLibraryService and TraktAuthDataStore to the generic library-provider interface.
 * Sign-in state comes from the auth store. Refresh state, list tabs and membership pass straight
 * through from the service. Items are reshaped field by field into SavedLibraryItem. A refresh
 * request of any kind triggers the same service refresh.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.core.tracking.TrackingListManagementCapabilities
import com.sysalin.tv.core.tracking.TrackingListManager
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.SavedLibraryItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Trakt as a library source: its watchlist and lists, as TraktLibraryService last read them. */
@Singleton
class TraktTrackingLibraryProvider @Inject constructor(
    private val service: TraktLibraryService,
    private val authDataStore: TraktAuthDataStore
) : TrackingLibraryProvider {

    override val providerId: TrackingProviderId = TrackingProviderId.TRAKT

    override val isAuthenticated: Flow<Boolean> = authDataStore.isEffectivelyAuthenticated()

    override val isRefreshing: Flow<Boolean> = service.isRefreshing

    /**
     * Each emission from the service is mapped entry by entry, keeping the service's order; the
     * entry's listedAt becomes addedAt, and no other field is renamed.
     */
    override val items: Flow<List<SavedLibraryItem>> = service.observeAllItems().map { entries ->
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
                addedAt = entry.listedAt
            )
        }
    }

    override val tabs: Flow<List<LibraryListTab>> = service.observeListTabs()

    /** Trakt lists take every privacy level, a description, and a user order. */
    override val listManager: TrackingListManager = object : TrackingListManager {
        // privacyOptions is built from every LibraryListPrivacy entry, so a value added to that
        // enum is offered for Trakt lists too.
        override val capabilities = TrackingListManagementCapabilities(
            privacyOptions = LibraryListPrivacy.entries.toList(),
            supportsDescription = true,
            supportsReordering = true
        )
    }

    /**
     * The service takes the type before the id, so the arguments are swapped here; passing them in
     * this method's order would look up the wrong key.
     */
    override fun observeMembership(itemId: String, itemType: String): Flow<Set<String>> =
        service.observeMembership(itemType, itemId)

    /**
     * The intent is not consulted: every kind of refresh request triggers the same full service
     * refresh.
     */
    override suspend fun refresh(intent: TrackingRefreshIntent) {
        service.refresh()
    }
}
