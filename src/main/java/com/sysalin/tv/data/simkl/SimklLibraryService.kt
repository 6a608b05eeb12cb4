/*
 * Presents the Simkl sync snapshot to the library as a TrackingLibraryProvider. Every flow is
 * derived from syncRepository.state or authStorage.state and passed through distinctUntilChanged,
 * so collectors only see changes in the derived value. Items, tabs and membership consider only
 * the five statuses in STATUS_TITLES. refresh hands the intent to the sync repository.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.SavedLibraryItem
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Simkl as a library source: one status tab a watch status the user has titles in (watching,
 * plan to watch, on hold, completed, dropped), read from the sync snapshot.
 */
class SimklLibraryService(
    private val syncRepository: SimklSyncRepository,
    private val mutationService: SimklMutationService,
    private val authStorage: SimklAuthStorage
) : TrackingLibraryProvider {
    override val providerId: TrackingProviderId = TrackingProviderId.SIMKL

    override val isAuthenticated: Flow<Boolean> = authStorage.state.map { it.isAuthenticated }.distinctUntilChanged()

    override val isRefreshing: Flow<Boolean> = syncRepository.state.map { it.isRefreshing }.distinctUntilChanged()

    /**
     * When two entries share a canonical id, the first one is kept. The list is sorted newest
     * lastWatchedAt first, and a missing or unparseable time counts as 0, so those titles sort
     * last.
     */
    override val items: Flow<List<SavedLibraryItem>> = syncRepository.state.map { state ->
        state.snapshot.entries
            .filter { it.status in STATUS_TITLES }
            .distinctBy { canonicalContentId(it.media) }
            .map { entry ->
                SavedLibraryItem(
                    id = canonicalContentId(entry.media),
                    type = if (entry.media.isMovie) "movie" else "series",
                    name = entry.media.title.orEmpty(),
                    poster = null,
                    background = null,
                    logo = null,
                    description = null,
                    releaseInfo = entry.media.year?.toString(),
                    imdbRating = null,
                    genres = emptyList(),
                    addonBaseUrl = null,
                    addedAt = entry.lastWatchedAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
                )
            }
            .sortedByDescending { it.addedAt }
    }.distinctUntilChanged()

    override val tabs: Flow<List<LibraryListTab>> = syncRepository.state.map { state ->
        val present = state.snapshot.entries.mapNotNull { it.status }.toSet()
        // Tab order follows STATUS_TITLES, not the snapshot. For example, titles only in "dropped"
        // and "watching" give the tabs Watching, then Dropped. Statuses outside the map get no
        // tab.
        STATUS_TITLES.filterKeys { it in present }.map { (status, title) ->
            LibraryListTab(
                key = tabKey(status),
                title = title,
                type = LibraryListTab.Type.STATUS,
                trackingProviderId = TrackingProviderId.SIMKL.storageId,
                isMembershipDestination = false
            )
        }
    }.distinctUntilChanged()

    /**
     * An entry matches when its movie-or-series kind agrees with itemType and
     * matchesSimklContentId accepts itemId. The result holds tab keys such as
     * "simkl:status:watching".
     */
    override fun observeMembership(itemId: String, itemType: String): Flow<Set<String>> = syncRepository.state.map { state ->
        state.snapshot.entries
            .filter { (it.media.isMovie == (itemType == "movie")) && matchesSimklContentId(it, itemId) }
            .mapNotNull { entry -> entry.status?.takeIf { it in STATUS_TITLES }?.let(::tabKey) }
            .toSet()
    }.distinctUntilChanged()

    override suspend fun refresh(intent: TrackingRefreshIntent) = syncRepository.refresh(intent)

    private fun tabKey(status: String) = "$KEY_PREFIX$status"

    private companion object {
        const val KEY_PREFIX = "simkl:status:"
        val STATUS_TITLES = linkedMapOf(
            "watching" to "Watching",
            "plantowatch" to "Plan to watch",
            "hold" to "On hold",
            "completed" to "Completed",
            "dropped" to "Dropped"
        )
    }
}
