/*
 * Reconciles one profile's watched marks between local preferences and the account's watched_items
 * table under a single lock. The pass pages the remote rows into a map keyed by entry_key, then
 * builds the same keys for local items with key(). It then derives three sets: rows to pull, local
 * items to push, and pending removals to delete. Cloud writes happen first, then the removal
 * records are cleared, then pulled rows are marked locally. Any failure before the end leaves
 * local marks untouched.
 */
package com.sysalin.tv.core.sync

import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchedItem
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Paging stops at the first page shorter than this. With 1800 rows, the pages cover 0..899 and
 * 900..1799, and a third empty page ends the loop.
 */
private const val WATCHED_ITEMS_PAGE_SIZE = 900

private const val WATCHED_ITEMS_DELTA_PAGE_SIZE = 900

private const val WATCHED_ITEM_EVENT_UPSERT = "upsert"

private const val WATCHED_ITEM_EVENT_DELETE = "delete"

private const val TAG = "WatchedItemsSyncService"

/**
 * Cloud sync of watched marks, one profile at a time (the active one unless named). A pass reads
 * the account's marks page by page, marks locally what only the cloud has, pushes what only this
 * device has, and deletes in the cloud the marks removed here (recorded in the [mutationStore]),
 * which are not pulled back.
 */
class WatchedItemsSyncService(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val trackingProviderRegistry: TrackingProgressProviderRegistry,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
    private val mutationStore: WatchStateMutationStore,
) {
    /**
     * Each whole pass, including its network calls, runs under this lock. Two concurrent calls
     * would otherwise compute push and delete from the same stale state.
     */
    private val mutex = Mutex()

    /**
     * The default profile is read when the call is made. Without a signed-in user, the call fails
     * before any request.
     */
    suspend fun syncWatchedItems(profileId: Int = profileManager.activeProfileId.value): Result<WatchedItemsRemoteSyncResult> = mutex.withLock {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        try {
            val table = postgrest.from(TABLE)
            // Keyed by entry_key, so a key that appears twice across pages keeps the later row.
            val remote = LinkedHashMap<String, WatchedRow>()
            var from = 0L
            while (true) {
                val page = table.select {
                    filter {
                        eq("user_id", userId)
                        eq("profile_id", profileId)
                    }
                    // A fixed order by key keeps the range windows stable between requests.
                    order("entry_key", Order.ASCENDING)
                    // The range bounds are inclusive, so from = 900 asks for rows 900..1799.
                    range(from, from + WATCHED_ITEMS_PAGE_SIZE - 1)
                }.decodeList<WatchedRow>()
                page.forEach { remote[it.entryKey] = it }
                if (page.size < WATCHED_ITEMS_PAGE_SIZE) break
                from += WATCHED_ITEMS_PAGE_SIZE
            }
            // The pass's profile, also when another one became active while the account answered.
            val local = watchedItemsPreferences.allItems(profileId).first().associateBy { key(it.contentId, it.season, it.episode) }
            val removed = mutationStore.pendingRemovals(profileId, WatchStateMutationStore.Kind.WATCHED)

            val pull = remote.values.filter { it.entryKey !in local && it.entryKey !in removed }
            val push = local.filterKeys { it !in remote }
            // A removal that was re-marked locally is kept in the cloud. Its key is in local, so
            // it is pushed or left alone rather than deleted.
            val delete = removed.filter { it in remote && it !in local }

            if (push.isNotEmpty()) {
                val clientId = syncClientIdentity.currentClientId()
                // The conflict target is the row's composite key, so pushing an existing key
                // updates that row instead of failing.
                table.upsert(push.map { (key, item) -> item.toRow(userId, profileId, key, clientId) }) {
                    onConflict = "user_id,profile_id,entry_key"
                }
            }
            if (delete.isNotEmpty()) {
                table.delete {
                    filter {
                        eq("user_id", userId)
                        eq("profile_id", profileId)
                        isIn("entry_key", delete)
                    }
                }
            }
            // The whole pending set is cleared, including keys absent remotely or re-marked
            // locally. Because an exception skips this line, records are cleared only after the
            // cloud writes succeed.
            mutationStore.clearRemovals(profileId, WatchStateMutationStore.Kind.WATCHED, removed)
            // Local marks change only after every remote write has succeeded.
            pull.forEach { watchedItemsPreferences.markAsWatched(it.toWatchedItem(), profileId) }
            Result.success(
                WatchedItemsRemoteSyncResult(
                    upsertedItems = pull.size,
                    deletedItems = delete.size,
                    usedSnapshot = true,
                    preservedLocalItems = push.isNotEmpty(),
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming a failed
            // Result.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Watched items sync failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * For example, "tt1" with season 2 and episode 5 gives "tt1_s2e5". If either season or episode
     * is null, the key is the bare contentId.
     */
    private fun key(contentId: String, season: Int?, episode: Int?): String =
        if (season != null && episode != null) "${contentId}_s${season}e${episode}" else contentId

    /**
     * Maps to the table's columns. Season, episode and client_id default to null, so rows without
     * them still decode.
     */
    @Serializable
    private data class WatchedRow(
        @SerialName("user_id") val userId: String,
        @SerialName("profile_id") val profileId: Int,
        @SerialName("entry_key") val entryKey: String,
        @SerialName("content_id") val contentId: String,
        @SerialName("content_type") val contentType: String,
        val title: String,
        val season: Int? = null,
        val episode: Int? = null,
        @SerialName("watched_at_ms") val watchedAt: Long,
        @SerialName("client_id") val clientId: String? = null,
    ) {
        fun toWatchedItem() = WatchedItem(contentId, contentType, title, season, episode, watchedAt)
    }

    /**
     * Stamps the pushing device's client id onto each uploaded row.
     */
    private fun WatchedItem.toRow(userId: String, profileId: Int, key: String, clientId: String) =
        WatchedRow(userId, profileId, key, contentId, contentType, title, season, episode, watchedAt, clientId)

    private companion object {
        const val TABLE = "watched_items"
    }
}
