/*
 * Keeps a library whose source follows the Trakt settings, falling back to the local list while
 * the chosen provider is not connected. The effective source mode is built once, when the
 * repository is constructed, from the saved setting and each registered provider's sign-in state.
 * Every public flow switches on that mode with a latest-only operator, so changing the source
 * cancels the old source's collection. Toggling edits only the local preferences under a mutex,
 * then for signed-in users pushes pending changes in the background, skipping media-server items.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.LibrarySyncService
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * True when the entry's item id is a media-server item reference.
 */
internal fun LibraryEntryInput.isServerItem(): Boolean = ServerItemRef.isServerId(itemId)

/** The local library, newest additions first. */
internal fun Flow<List<SavedLibraryItem>>.mapLibraryItems(): Flow<List<SavedLibraryItem>> =
    map { items -> items.sortedByDescending { it.addedAt } }

/**
 * The library of the source chosen in the Trakt settings: a tracking provider's lists while that
 * provider is registered, else the local library. The default list is the local library, which
 * signed-in accounts sync to the cloud (media-server items stay on the device).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LibraryRepositoryImpl(
    private val context: Context,
    internal val libraryPreferences: LibraryPreferences,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val librarySyncService: LibrarySyncService,
    private val authManager: AuthManager,
    private val metaRepository: MetaRepository,
    internal val trackingProviders: TrackingLibraryProviderRegistry,
    private val profileManager: ProfileManager
) : LibraryRepository {
    /**
     * SupervisorJob keeps one failed background push from cancelling the scope, so later toggles
     * can still launch pushes; IO moves that network work off the caller's thread.
     */
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guards only the read-then-write in toggleDefault; the background push runs outside it.
     */
    private val toggleMutex = Mutex()

    /** The chosen source, or local while its provider is not connected. */
    private val effectiveSourceMode: Flow<LibrarySourceMode> = run {
        // The provider list is read once, at construction, so connections cover only providers
        // registered by then.
        val providers = trackingProviders.providers()
        // With no providers, a single empty map supplies the connections, so sourceMode still gets
        // a flow that emits.
        val connections: Flow<Map<TrackingProviderId, Boolean>> = if (providers.isEmpty()) {
            flowOf(emptyMap())
        } else {
            // Pairs each provider with its own isAuthenticated flow before combining them into one
            // map.
            combineProviderConnections(providers.map { providerConnection(it, it.isAuthenticated) })
        }
        sourceMode(traktSettingsDataStore.librarySourceMode, connections)
    }

    override val sourceMode: Flow<LibrarySourceMode> get() = effectiveSourceMode

    /** True while [syncFromRemote] runs. */
    internal val _isSyncingFromRemote = MutableStateFlow(false)

    /**
     * When the mode changes, the previous provider's tabs flow is cancelled before the new one's
     * tabs are emitted.
     */
    override val listTabs: Flow<List<LibraryListTab>> = effectiveSourceMode.transformLatest { mode -> emitSourceTabs(this, mode) }

    override val isSyncing: Flow<Boolean> = syncingFlow(effectiveSourceMode)

    /** Pulls [profileId]'s local library from the account. */
    suspend fun syncFromRemote(profileId: Int): Result<LibrarySyncState> {
        _isSyncingFromRemote.value = true
        // The finally block clears the flag even when syncLibrary throws or the caller is
        // cancelled.
        return try {
            librarySyncService.syncLibrary(profileId)
        } finally {
            _isSyncingFromRemote.value = false
        }
    }

    /**
     * A change of mode stops the old source's items before the new source's list is converted into
     * entries.
     */
    override val libraryItems: Flow<List<LibraryEntry>> =
        effectiveSourceMode
            .transformLatest { mode -> emitSourceItems(this, mode) }
            .toLibraryEntries()

    /**
     * Re-subscribes for the new mode each time it changes, dropping the old mode's membership
     * check.
     */
    override fun isInLibrary(itemId: String, itemType: String): Flow<Boolean> =
        effectiveSourceMode.flatMapLatest { mode -> isInLibraryFor(mode, itemId, itemType) }

    override fun isInWatchlist(itemId: String, itemType: String): Flow<Boolean> =
        effectiveSourceMode.flatMapLatest { mode -> isInWatchlistFor(mode, itemId, itemType) }

    override suspend fun toggleDefault(item: LibraryEntryInput) {
        // One toggle at a time: a second press while the first saves reads what the first saved.
        toggleMutex.withLock {
            // first() reads one current snapshot. For example, if the item is absent it is added,
            // and a second press then finds it and removes it.
            if (libraryPreferences.isInLibrary(item.itemId, item.type).first()) {
                libraryPreferences.removeItem(item.itemId, item.type)
            } else {
                libraryPreferences.addItem(item.toSavedItem())
            }
        }
        // Runs after the lock is released, so the saved toggle stands even when no push follows.
        if (item.isServerItem() || !authManager.isAuthenticated) return
        // Read now, so the push targets the profile that was active at the moment of the toggle.
        val profileId = profileManager.activeProfileId.value
        // Launched in syncScope, so toggleDefault returns without waiting for the push, and
        // cancelling the caller does not cancel it.
        syncScope.launch { librarySyncService.pushPending(profileId) }
    }

    private fun LibraryEntryInput.toSavedItem() = SavedLibraryItem(
        id = itemId,
        type = type,
        name = name,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        addonBaseUrl = addonBaseUrl
    )
}
