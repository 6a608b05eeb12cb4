/*
 * Reads one profile's MDBList lists and the items of the lists it shows, then builds a new library
 * snapshot. synchronize fetches the lists, keeps only the hidden keys that still exist, and
 * fetches the items of every other list one request at a time. It then merges each list's added
 * order with the previous one. items can also be called alone for one list.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The lists of one signed-in profile ([scope]) through the MDBList API: `/lists/user` (or
 * `/lists/user/{id}` for a known account) and `/lists/{id}/items`.
 */
class MdbListLibraryRemote(
    private val api: MdbListApiClient,
    private val scope: MdbListAuthScope,
) {
    /**
     * Reads the lists again and the items of the shown ones, keeping [previous]'s hidden lists
     * and added order. Without [force], a library read in the last few minutes is kept as it is.
     */
    suspend fun synchronize(previous: MdbListLibrarySnapshot?, accountId: Long?, now: Long, force: Boolean): MdbListLibrarySnapshot {
        // Example: a snapshot synced 2 minutes ago is returned unchanged; if the clock went back,
        // the difference is negative and falls outside the range, so the lists are read again.
        if (!force && previous != null && now - previous.syncedAt in 0 until REFRESH_INTERVAL_MS) return previous
        val lists = json.decodeMdbList(ListSerializer(ListDto.serializer()), api.get(scope, accountId?.let { "/lists/user/$it" } ?: "/lists/user"))
            .map { MdbListLibraryList(it.id.toString(), it.name) }
        val keys = lists.map { it.key }.toSet()
        // Hidden keys of lists that no longer exist are dropped.
        val hidden = previous?.hiddenListKeys.orEmpty().filterTo(mutableSetOf()) { it in keys }
        // Requests run one after another; any failure throws and ends the whole sync, so no
        // partial snapshot is returned.
        val itemsByList = lists.filter { it.key !in hidden }.associate { it.key to items(it.key) }
        // Known order [A, B, C] with current [D, B, A] keeps [A, B] and appends D, giving [A, B,
        // D]: removed items leave and new ones join at the end in server order.
        val addedOrders = itemsByList.mapValues { (key, items) ->
            val known = previous?.addedOrders?.get(key).orEmpty()
            val current = items.map { MdbListLibraryOrderItem(it.type, it.ids) }
            val currentKeys = current.map { it.type to mediaKey(it.ids) }.toSet()
            val kept = known.filter { (it.type to mediaKey(it.ids)) in currentKeys }
            val keptKeys = kept.map { it.type to mediaKey(it.ids) }.toSet()
            kept + current.filter { (it.type to mediaKey(it.ids)) !in keptKeys }
        }
        return MdbListLibrarySnapshot(lists, itemsByList, addedOrders, hidden, now)
    }

    suspend fun items(key: String): List<MdbListLibraryItem> {
        val body = json.decodeMdbList(ItemsDto.serializer(), api.get(scope, "/lists/$key/items"))
        return body.movies.map { it.toItem(MdbListItemType.MOVIE) } + body.shows.map { it.toItem(MdbListItemType.SHOW) }
    }

    /**
     * The item's id field is stored as its TMDB id.
     */
    private fun ItemDto.toItem(type: MdbListItemType) =
        MdbListLibraryItem(type, MdbListIds(imdb = imdbId, tmdb = id, tvdb = tvdbId), title, releaseYear)

    @Serializable
    private data class ListDto(val id: Long, val name: String)

    @Serializable
    private data class ItemsDto(val movies: List<ItemDto> = emptyList(), val shows: List<ItemDto> = emptyList())

    @Serializable
    private data class ItemDto(
        val id: Int? = null,
        val title: String,
        @SerialName("imdb_id") val imdbId: String? = null,
        @SerialName("tvdb_id") val tvdbId: Int? = null,
        @SerialName("release_year") val releaseYear: Int? = null,
    )

    private companion object {
        const val REFRESH_INTERVAL_MS = 5L * 60 * 1000
        // ignoreUnknownKeys lets the DTOs declare only the fields they read.
        val json = Json { ignoreUnknownKeys = true }
    }
}
