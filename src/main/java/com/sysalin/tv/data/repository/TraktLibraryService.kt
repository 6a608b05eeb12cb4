/*
 * Keeps one library snapshot per profile id in a state flow, and exposes the active profile's
 * snapshot by combining that map with the active profile id. The observe methods derive tabs,
 * entries and membership from that combined flow. refresh runs under a mutex: it reads every
 * watchlist page for movies and then shows, then the user's lists and each list's items, and
 * replaces that profile's snapshot only when every read succeeds. buildSnapshot turns those reads
 * into tabs, entries deduplicated by content key, and the set of tab keys that hold each content
 * key.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

/**
 * The signed-in profile's Trakt library: the watchlist (movies and shows) and the user's own
 * lists with their items, kept as one snapshot a profile and refreshed on demand.
 */
@Singleton
class TraktLibraryService @Inject constructor(
    @ApplicationContext private val appContext: Context,
    internal val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService,
    private val profileManager: ProfileManager
) {
    /** [membershipByContent]: for each `type:id`, the keys of the lists holding it. */
    data class Snapshot(
        val listTabs: List<LibraryListTab> = emptyList(),
        val allEntries: List<LibraryEntry> = emptyList(),
        val membershipByContent: Map<String, Set<String>> = emptyMap()
    )

    /**
     * Keyed by profile id, so switching profiles shows that profile's last snapshot without a new
     * read.
     */
    private val snapshots = MutableStateFlow<Map<Int, Snapshot>>(emptyMap())
    /**
     * Serializes refresh calls so two refreshes never interleave their reads or their writes to a
     * profile's entry.
     */
    private val refreshMutex = Mutex()
    /**
     * True for the whole body of refresh. The finally block resets it on success, on early return
     * and on failure alike.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /** The active profile's snapshot; empty until its first refresh. */
    val snapshot: Flow<Snapshot> =
        combine(profileManager.activeProfileId, snapshots) { profileId, byProfile -> byProfile[profileId] ?: Snapshot() }

    /**
     * Tabs of the active profile, built from the combined snapshot flow.
     */
    fun observeListTabs(): Flow<List<LibraryListTab>> = ListTabsFlow(snapshot)

    fun observeAllItems(): Flow<List<LibraryEntry>> = AllItemsSnapshotFlow(snapshot)

    /**
     * The content key is built once here, with the same contentKey rule that buildSnapshot uses,
     * so lookups match the stored keys.
     */
    fun observeMembership(contentType: String, contentId: String): Flow<Set<String>> =
        MembershipFlow(snapshot, contentKey(contentType, contentId))

    /**
     * Reads the watchlist and every list again. A profile that is not signed in gets an empty
     * library; a failed read keeps the last snapshot. Returns whether the library was read.
     */
    suspend fun refresh(): Boolean = refreshMutex.withLock {
        // Read before any request, so the result is stored under the profile that was active when
        // the refresh began, even if the active profile changes meanwhile.
        val profileId = profileManager.activeProfileId.value
        _isRefreshing.value = true
        try {
            // Movies are read first, and shows only when movies succeeded. A null from either
            // section makes the whole watchlist null, and the result is movies followed by shows.
            val watchlist = readPages { page -> { auth -> WatchlistMoviesPageRequest(this, page)(auth) } }?.let { movies ->
                readPages { page -> { auth -> WatchlistShowsPageRequest(this, page)(auth) } }?.let { shows -> movies + shows }
            }
            // A null watchlist keeps the old snapshot, unless the auth service now reports signed
            // out. In that case the profile's entry is removed, and snapshot falls back to an
            // empty Snapshot.
            if (watchlist == null) {
                // Signed out (or the session just ended): the profile has no Trakt library.
                if (!traktAuthService.isAuthenticated.first()) snapshots.update { it - profileId }
                return@withLock false
            }
            // Reads the lists of user "me". An unauthorized call, a failed status or a null body
            // ends the refresh and leaves the snapshot untouched.
            val lists = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getUserLists(auth, "me") }
                ?.takeIf { it.isSuccessful }?.body()
                ?: return@withLock false
            // Each list summary is mapped to its items. The numeric Trakt id is used as the path
            // id, else the slug, and a list with neither gets no items. A failed read of any
            // single list returns false from the whole refresh.
            val listItems = lists.associateWith { list ->
                val listId = list.ids?.trakt?.toString() ?: list.ids?.slug ?: return@associateWith emptyList()
                traktAuthService.executeAuthorizedRequest { auth -> traktApi.getUserListItems(auth, "me", listId, "movies,shows") }
                    ?.takeIf { it.isSuccessful }?.let { it.body().orEmpty() }
                    ?: return@withLock false
            }
            // Replaces only this profile's entry; the snapshots of other profiles stay as they
            // are.
            snapshots.update { it + (profileId to buildSnapshot(watchlist, listItems)) }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other error is logged and reported as false, and the previous snapshot stays.
            Log.w(TAG, "Trakt library refresh failed: ${e.message}")
            false
        } finally {
            _isRefreshing.value = false
        }
    }

    /** All pages of a watchlist section; null when a page can't be read. */
    private suspend fun readPages(
        request: (page: Int) -> suspend (String) -> Response<List<TraktListItemDto>>
    ): List<TraktListItemDto>? {
        // Items from all pages in page order.
        val items = mutableListOf<TraktListItemDto>()
        var page = 1
        // Reading stops at MAX_PAGES (50), at an empty page, or at the page count Trakt sends in
        // the pagination header, whichever comes first.
        while (page <= MAX_PAGES) {
            // A missing response or a failed status abandons the whole section, so a partial
            // section is never returned.
            val response = traktAuthService.executeAuthorizedRequest(request(page)) ?: return null
            if (!response.isSuccessful) return null
            val body = response.body().orEmpty()
            items += body
            // Without a readable header the count is taken as the current page, so the loop ends
            // after it. Example: a header of "3" reads pages 1, 2 and 3 and then stops.
            val pageCount = response.headers()["X-Pagination-Page-Count"]?.toIntOrNull() ?: page
            if (body.isEmpty() || page >= pageCount) break
            page++
        }
        return items
    }

    private fun buildSnapshot(
        watchlist: List<TraktListItemDto>,
        lists: Map<TraktListSummaryDto, List<TraktListItemDto>>
    ): Snapshot {
        val watchlistTab = LibraryListTab(
            key = WATCHLIST_KEY,
            title = appContext.getString(R.string.trakt_watchlist),
            type = LibraryListTab.Type.WATCHLIST,
            trackingProviderId = TrackingProviderId.TRAKT.storageId
        )
        val personalTabs = lists.keys.mapNotNull { it.toTab() }
        val membership = mutableMapOf<String, MutableSet<String>>()
        // Insertion-ordered and keyed by content key. putIfAbsent keeps the first copy of an item,
        // so the watchlist's copy wins over a copy from a list.
        val entries = linkedMapOf<String, LibraryEntry>()
        fun collect(tabKey: String, items: List<TraktListItemDto>) {
            items.mapNotNull { it.toEntry() }.forEach { entry ->
                val key = contentKey(entry.type, entry.id)
                // An item that is in the watchlist and in two lists ends up with three tab keys in
                // its set.
                membership.getOrPut(key) { mutableSetOf() } += tabKey
                entries.putIfAbsent(key, entry)
            }
        }
        // The watchlist is collected before the lists, which is why its entries win the
        // putIfAbsent above.
        collect(WATCHLIST_KEY, watchlist)
        lists.forEach { (list, items) -> list.toTab()?.let { tab -> collect(tab.key, items) } }
        return Snapshot(
            listTabs = listOf(watchlistTab) + personalTabs,
            allEntries = entries.values.sortedWith(ListedAtDescendingComparator()),
            membershipByContent = membership
        )
    }

    private fun TraktListSummaryDto.toTab(): LibraryListTab? {
        // The tab key uses the numeric Trakt id: id 42 gives "trakt:list:42". The title falls back
        // to the slug, and then to an empty string.
        val traktId = ids?.trakt ?: return null
        return LibraryListTab(
            key = "$LIST_KEY_PREFIX$traktId",
            title = name?.takeIf { it.isNotBlank() } ?: ids.slug.orEmpty(),
            type = LibraryListTab.Type.PERSONAL,
            traktListId = traktId,
            slug = ids.slug,
            description = description,
            privacy = LibraryListPrivacy.fromApi(privacy),
            sortBy = sortBy,
            sortHow = sortHow,
            trackingProviderId = TrackingProviderId.TRAKT.storageId
        )
    }

    /** Movies and shows only; an item is known by its IMDb id, else its TMDB id. */
    private fun TraktListItemDto.toEntry(): LibraryEntry? {
        // When an item carries both a movie and a show, the movie wins. Items with neither, such
        // as episodes or seasons, yield null.
        val (contentType, title, year, ids) = when {
            movie != null -> Quad("movie", movie.title, movie.year, movie.ids)
            show != null -> Quad("series", show.title, show.year, show.ids)
            else -> return null
        }
        // Items with neither an IMDb nor a TMDB id are skipped. A missing or blank title falls
        // back to the id.
        val id = ids.contentId() ?: return null
        // A listedAt that is missing or not ISO-8601 becomes 0.
        return LibraryEntry(
            id = id,
            type = contentType,
            name = title?.takeIf { it.isNotBlank() } ?: id,
            poster = null,
            background = null,
            logo = null,
            description = movie?.overview ?: show?.overview,
            releaseInfo = year?.toString(),
            imdbRating = null,
            genres = (movie?.genres ?: show?.genres).orEmpty(),
            addonBaseUrl = null,
            listedAt = listedAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
        )
    }

    /**
     * The IMDb id when it is not blank, else "tmdb:<id>". For example, no IMDb id and TMDB 603
     * gives "tmdb:603". With neither id the result is null.
     */
    private fun TraktIdsDto?.contentId(): String? =
        this?.imdb?.takeIf { it.isNotBlank() } ?: this?.tmdb?.let { "tmdb:$it" }

    /**
     * Lets the movie and show branches destructure into the same four names.
     */
    private data class Quad(val type: String, val title: String?, val year: Int?, val ids: TraktIdsDto?)

    private companion object {
        const val TAG = "TraktLibraryService"
        const val WATCHLIST_KEY = "trakt:watchlist"
        const val LIST_KEY_PREFIX = "trakt:list:"
        const val MAX_PAGES = 50

        /**
         * The type is trimmed and lowercased, and the id is kept as it is: (" Movie", "tt1") gives
         * "movie:tt1". Membership lookups must build their key the same way.
         */
        fun contentKey(type: String, id: String): String = "${type.trim().lowercase()}:$id"
    }
}
