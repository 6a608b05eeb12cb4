/*
 * Mirrors one profile's library with the server through two tables: an items table with one
 * current row per item, and an events table that delta pulls read in rising event id order. Each
 * call first resolves the signed-in user id and filters every query by it and the profile id, so
 * without a user it throws before any request. A full fetch pages by offset, a delta pull pages by
 * keyset after the last event id seen, and latestEventId gives the cursor a later delta starts
 * from. Pushes upsert changed rows stamped with this client's id, then delete removed rows.
 */
package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySyncKey
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.SavedLibraryItem
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in account's library in the cloud: one row per item, and an append-only table of
 * change events the delta pulls read. Every call needs a signed-in account.
 */
class SupabaseLibrarySyncRemoteDataSource(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val syncClientIdentity: SyncClientIdentity
) : LibrarySyncRemoteDataSource {

    /**
     * Reads only the single highest event id; a profile with no events gives 0, so a delta pulled
     * after 0 reads every event.
     */
    override suspend fun latestEventId(profileId: Int): Long {
        val userId = requireUserId()
        return postgrest.from(EVENTS_TABLE).select {
            filter {
                eq("user_id", userId)
                eq("profile_id", profileId)
            }
            order("event_id", Order.DESCENDING)
            limit(1)
        }.decodeList<EventRow>().firstOrNull()?.eventId ?: 0L
    }

    /**
     * Gathers every item in pages of PAGE_SIZE rows; a short page ends the loop, so 1,950 rows
     * take three requests (900, 900, 150), and exactly 1,800 rows take a third request that comes
     * back empty.
     */
    override suspend fun fetchItems(profileId: Int): List<SavedLibraryItem> {
        val userId = requireUserId()
        val items = ArrayList<SavedLibraryItem>()
        var from = 0L
        while (true) {
            val page = postgrest.from(ITEMS_TABLE).select {
                filter {
                    eq("user_id", userId)
                    eq("profile_id", profileId)
                }
                // Offset paging depends on every request seeing the rows in the same order.
                order("content_id", Order.ASCENDING)
                // Both ends of the range are inclusive: from = 0 asks for rows 0 to 899, and the
                // next page starts at 900.
                range(from, from + PAGE_SIZE - 1)
            }.decodeList<ItemRow>()
            page.mapTo(items) { it.toItem() }
            if (page.size < PAGE_SIZE) return items
            from += PAGE_SIZE
        }
    }

    /**
     * Pages by keyset rather than offset: each request asks for ids above the last one read, so
     * events appended meanwhile don't shift later pages. With afterEventId 40 and a full page
     * ending at id 940, the next request asks for ids above 940.
     */
    override suspend fun fetchDelta(profileId: Int, afterEventId: Long): List<LibraryDeltaEvent> {
        val userId = requireUserId()
        val events = ArrayList<LibraryDeltaEvent>()
        var cursor = afterEventId
        while (true) {
            val page = postgrest.from(EVENTS_TABLE).select {
                filter {
                    eq("user_id", userId)
                    eq("profile_id", profileId)
                    gt("event_id", cursor)
                }
                order("event_id", Order.ASCENDING)
                limit(PAGE_SIZE)
            }.decodeList<EventRow>()
            // A delete event carries only the keys; toItem fills in an empty name, empty genres
            // and an addedAt of 0.
            page.mapTo(events) { LibraryDeltaEvent(it.eventId, it.operation, it.toItem()) }
            if (page.size < PAGE_SIZE) return events
            cursor = page.last().eventId
        }
    }

    /**
     * All upserts go in one request, and each delete is its own request. Upserts run first, so a
     * key found in both lists ends up deleted. With both lists empty, nothing is sent, but a
     * signed-out call still throws.
     */
    override suspend fun pushChanges(profileId: Int, upserts: List<SavedLibraryItem>, deletes: List<LibrarySyncKey>) {
        val userId = requireUserId()
        val table = postgrest.from(ITEMS_TABLE)
        if (upserts.isNotEmpty()) {
            // Every upserted row is stamped with this client's id.
            val clientId = syncClientIdentity.currentClientId()
            table.upsert(upserts.map { it.toRow(userId, profileId, clientId) }) {
                // The four key columns name the conflict target, so a row that matches them is
                // updated in place instead of being inserted again.
                onConflict = "user_id,profile_id,content_id,content_type"
            }
        }
        deletes.forEach { key ->
            table.delete {
                filter {
                    eq("user_id", userId)
                    eq("profile_id", profileId)
                    eq("content_id", key.contentId)
                    eq("content_type", key.contentType)
                }
            }
        }
    }

    private fun requireUserId(): String =
        authManager.currentUserId ?: throw IllegalStateException("Not signed in")

    @Serializable
    private data class ItemRow(
        @SerialName("user_id") val userId: String,
        @SerialName("profile_id") val profileId: Int,
        @SerialName("content_id") val contentId: String,
        @SerialName("content_type") val contentType: String,
        val name: String,
        val poster: String? = null,
        @SerialName("poster_shape") val posterShape: String? = null,
        val background: String? = null,
        val logo: String? = null,
        val description: String? = null,
        @SerialName("release_info") val releaseInfo: String? = null,
        @SerialName("imdb_rating") val imdbRating: Float? = null,
        val genres: List<String> = emptyList(),
        @SerialName("addon_base_url") val addonBaseUrl: String? = null,
        @SerialName("added_at_ms") val addedAt: Long = 0L,
        @SerialName("client_id") val clientId: String? = null,
    ) {
        // A poster shape name that is null or unknown reads as POSTER.
        fun toItem() = SavedLibraryItem(
            contentId, contentType, name, poster, posterShape.toPosterShape(), background, logo, description,
            releaseInfo, imdbRating, genres, addonBaseUrl, addedAt
        )
    }

    /** A change event; a delete carries only the item's keys. */
    @Serializable
    private data class EventRow(
        @SerialName("event_id") val eventId: Long,
        val operation: String,
        @SerialName("content_id") val contentId: String,
        @SerialName("content_type") val contentType: String,
        val name: String? = null,
        val poster: String? = null,
        @SerialName("poster_shape") val posterShape: String? = null,
        val background: String? = null,
        val logo: String? = null,
        val description: String? = null,
        @SerialName("release_info") val releaseInfo: String? = null,
        @SerialName("imdb_rating") val imdbRating: Float? = null,
        val genres: List<String>? = null,
        @SerialName("addon_base_url") val addonBaseUrl: String? = null,
        @SerialName("added_at_ms") val addedAt: Long? = null,
    ) {
        fun toItem() = SavedLibraryItem(
            contentId, contentType, name.orEmpty(), poster, posterShape.toPosterShape(), background, logo, description,
            releaseInfo, imdbRating, genres.orEmpty(), addonBaseUrl, addedAt ?: 0L
        )
    }

    /**
     * Writes the enum name of the poster shape, which toPosterShape reads back.
     */
    private fun SavedLibraryItem.toRow(userId: String, profileId: Int, clientId: String) = ItemRow(
        userId, profileId, id, type, name, poster, posterShape.name, background, logo, description,
        releaseInfo, imdbRating, genres, addonBaseUrl, addedAt, clientId
    )

    private companion object {
        const val ITEMS_TABLE = "library_items"
        const val EVENTS_TABLE = "library_events"
        // Both paging loops share this page size.
        const val PAGE_SIZE = 900L

        // Matches on the exact enum name; null or any other text falls back to POSTER.
        fun String?.toPosterShape(): PosterShape =
            PosterShape.entries.firstOrNull { it.name == this } ?: PosterShape.POSTER
    }
}
