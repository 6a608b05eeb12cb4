/*
 * Keeps, per profile, a set of JSON strings, each recording one watched movie or episode. Reads
 * follow the active profile by switching stores whenever it changes. Each string is decoded,
 * strings that fail to parse are dropped, and the per-title queries work on that decoded list.
 * markAsWatched writes to the given profile's store, or the active one by default, while
 * unmarkAsWatched always writes to the active profile's store.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject

/**
 * Items marked watched by each profile ("watched_items" store): one JSON string per movie or
 * episode in a string set.
 */
class WatchedItemsPreferences(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * A string set holding one encoded item per element. It is internal so that
     * ObserveAllItemsFlow can read it.
     */
    internal val watchedItemsKey = stringSetPreferencesKey("watched_items")

    /** The raw stored entries of the active profile. */
    val observeAllItems: Flow<Set<String>> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(ObserveAllItemsFlow(factory.get(id, FEATURE).data, this@WatchedItemsPreferences))
    }

    /** Watched items of the active profile; unreadable entries are skipped. */
    val allItems: Flow<List<WatchedItem>> = observeAllItems.map { entries -> entries.mapNotNull(::decode) }

    /** Watched items of [profileId], whichever profile is active. */
    fun allItems(profileId: Int): Flow<List<WatchedItem>> =
        ObserveAllItemsFlow(factory.get(profileId, FEATURE).data, this).map { entries -> entries.mapNotNull(::decode) }

    fun isWatched(contentId: String, season: Int? = null, episode: Int? = null): Flow<Boolean> =
        IsWatchedFlow(allItems, contentId, season, episode)

    fun getWatchedEpisodesForContent(contentId: String): Flow<Set<Pair<Int, Int>>> =
        WatchedEpisodesForContentFlow(allItems, contentId)

    fun getWatchedEpisodesWithTimestamps(contentId: String): Flow<Map<Pair<Int, Int>, Long>> =
        WatchedEpisodesWithTimestampsFlow(allItems, contentId)

    /** Marks [item] watched, replacing an earlier mark of the same movie or episode. */
    suspend fun markAsWatched(item: WatchedItem, profileId: Int = profileManager.activeProfileId.value) {
        // Drops earlier marks of the same target, and also every entry that fails to decode,
        // because a null decode yields true. For example, {old mark of "x", "garbage"} plus a new
        // mark of "x" leaves only the new entry.
        factory.get(profileId, FEATURE).edit { prefs ->
            val kept = prefs[watchedItemsKey].orEmpty().filterNot { entry ->
                decode(entry)?.let { sameTarget(it, item.contentId, item.season, item.episode) } ?: true
            }
            // The new entry is added after filtering. toSet is needed because DataStore stores a
            // Set<String>.
            prefs[watchedItemsKey] = (kept + encode(item)).toSet()
        }
    }

    /** Removes the mark of the movie (null season and episode) or of one episode. */
    suspend fun unmarkAsWatched(contentId: String, season: Int? = null, episode: Int? = null) {
        // Here an entry that fails to decode yields false and is kept, unlike in markAsWatched.
        store().edit { prefs ->
            prefs[watchedItemsKey] = prefs[watchedItemsKey].orEmpty().filterNot { entry ->
                decode(entry)?.let { sameTarget(it, contentId, season, episode) } ?: false
            }.toSet()
        }
    }

    /**
     * All three values must be equal. A movie mark (null season and episode) therefore never
     * matches an episode mark of the same content.
     */
    private fun sameTarget(item: WatchedItem, contentId: String, season: Int?, episode: Int?): Boolean =
        item.contentId == contentId && item.season == season && item.episode == episode

    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /**
     * JSONObject.put with a null value removes the key, so a movie's season and episode are left
     * out. decode then reads them back as null through isNull.
     */
    private fun encode(item: WatchedItem): String = JSONObject().apply {
        put("contentId", item.contentId)
        put("contentType", item.contentType)
        put("title", item.title)
        put("season", item.season)
        put("episode", item.episode)
        put("watchedAt", item.watchedAt)
        item.ids?.let { put("ids", JSONObject(it)) }
    }.toString()

    /**
     * Any parse failure yields null instead of throwing, for example a missing contentId or a
     * season that is not an integer. Every ids value is read back as a string.
     */
    private fun decode(entry: String): WatchedItem? = runCatching {
        val json = JSONObject(entry)
        val ids = json.optJSONObject("ids")
        WatchedItem(
            contentId = json.getString("contentId"),
            contentType = json.optString("contentType"),
            title = json.optString("title"),
            season = if (json.isNull("season")) null else json.getInt("season"),
            episode = if (json.isNull("episode")) null else json.getInt("episode"),
            watchedAt = json.optLong("watchedAt"),
            ids = ids?.let { obj -> obj.keys().asSequence().associateWith { obj.getString(it) } }
        )
    }.getOrNull()

    companion object {
        const val FEATURE = "watched_items"
    }
}
