/*
 * Keeps each profile's library as JSON strings in a preferences DataStore and implements
 * LibrarySyncLocalStore, so the sync layer can read and change it by profile id. addItem,
 * removeItem and acknowledgePush read the whole state with toLibrarySyncState, pass it to a
 * LibrarySyncReducer function and write the result back with writeLibrarySyncState inside one
 * edit. DataStore runs edits one at a time, so these read-modify-write steps cannot interleave.
 * The UI flows and setters follow the active profile, while the sync methods use the profileId
 * they are given. Decoding drops malformed entries instead of failing.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.library.LibrarySyncLocalStore
import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncKey
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONArray
import org.json.JSONObject

/**
 * The local library of each profile ("library_preferences" store): its items with their sync
 * bookkeeping (see LibrarySyncReducer), and the library screen's last list, type and sort.
 */
class LibraryPreferences(
    internal val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) : LibrarySyncLocalStore {
    /**
     * Internal, so other code in the module, such as the per-profile flow helpers, can reach these
     * keys.
     */
    internal val lastSelectedListKey = stringPreferencesKey("last_selected_list")
    internal val lastSelectedTypeKey = stringPreferencesKey("last_selected_type")
    internal val sortOptionKey = stringPreferencesKey("sort_option")
    /**
     * Holds a JSON array of objects built by encodeItem.
     */
    private val itemsKey = stringPreferencesKey("library_items")
    /**
     * A long that defaults to 0 when missing. It is read and written only as part of the whole
     * sync state.
     */
    private val deltaCursorKey = longPreferencesKey("library_delta_cursor_event_id")
    private val deltaInitializedKey = booleanPreferencesKey("library_delta_initialized")
    /**
     * The two pending queues are JSON arrays of {contentId, contentType} objects, built by
     * encodeKey and read back by decodeKey.
     */
    private val pendingUpsertKeysKey = stringPreferencesKey("library_pending_upserts")
    private val pendingDeleteKeysKey = stringPreferencesKey("library_pending_deletes")
    /**
     * The revision that acknowledgePush compares against the expected value before it writes
     * anything.
     */
    private val mutationRevisionKey = longPreferencesKey("library_mutation_revision")

    /** Items of the active profile's library. */
    val libraryItems: Flow<List<SavedLibraryItem>> = profileManager.activeProfileId
        .transformLatest { id -> LibraryItemsByProfile(this@LibraryPreferences)(this, id) }

    /**
     * Unchecked cast back from Flow<Any?>. It is right only while the helper emits strings or
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    val lastSelectedList: Flow<String?> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { id -> LastSelectedListByProfile(this@LibraryPreferences)(this, id) } as Flow<String?>

    @Suppress("UNCHECKED_CAST")
    val lastSelectedType: Flow<String?> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { id -> LastSelectedTypeByProfile(this@LibraryPreferences)(this, id) } as Flow<String?>

    val sortOption: Flow<String?> = profileManager.activeProfileId
        .transformLatest { id -> SortOptionByProfile(this@LibraryPreferences)(this, id) }

    /** Whether the item (exact id, type compared case-insensitively) is in the library. */
    fun isInLibrary(itemId: String, itemType: String): Flow<Boolean> =
        LibraryPreferencesIsInLibraryFlow(libraryItems, itemId, itemType)

    /** Saves [item] and queues it for upload. */
    suspend fun addItem(item: SavedLibraryItem, nowEpochMs: Long = System.currentTimeMillis()) {
        // The reducer receives the sanitized stored state and the timestamp. The default timestamp
        // is the current wall-clock time, and tests or callers can pass a fixed one.
        store().edit { prefs ->
            prefs.writeLibrarySyncState(LibrarySyncReducer.upsertLocal(prefs.toLibrarySyncState(), item, nowEpochMs))
        }
    }

    /** Removes the item and queues its deletion. */
    suspend fun removeItem(itemId: String, itemType: String) {
        // Deletes through the reducer rather than dropping the item directly, so the change goes
        // through the same sync bookkeeping that the reducer keeps.
        store().edit { prefs ->
            prefs.writeLibrarySyncState(LibrarySyncReducer.deleteLocal(prefs.toLibrarySyncState(), itemId, itemType))
        }
    }

    /**
     * A null or blank type removes the key, so lastSelectedType then emits null.
     */
    suspend fun setLastSelectedType(type: String?) = setOrRemove(lastSelectedTypeKey, type)

    suspend fun setSortOption(option: String?) = setOrRemove(sortOptionKey, option)

    /** Applies remote delta events to [profileId]'s library in one edit. */
    override suspend fun applyRemoteDelta(profileId: Int, events: Collection<LibraryDeltaEvent>): LibraryDeltaApplyResult {
        // edit returns the new Preferences, not the lambda's value, so the result is carried out
        // through an ObjectRef. element is read only after edit completes, and an exception inside
        // the edit propagates before that point.
        val result = Ref.ObjectRef<LibraryDeltaApplyResult>()
        factory.get(profileId, FEATURE).edit { applyRemoteDelta(it, events, result) }
        return result.element
    }

    /** Merges a full remote item list into [profileId]'s library in one edit. */
    override suspend fun applyRemoteSnapshot(
        profileId: Int,
        remoteItems: Collection<SavedLibraryItem>,
        cursorEventId: Long
    ): LibrarySnapshotApplyResult {
        // Same pattern as applyRemoteDelta. The cursor id is passed through to the edit together
        // with the remote items.
        val result = Ref.ObjectRef<LibrarySnapshotApplyResult>()
        factory.get(profileId, FEATURE).edit { applyRemoteSnapshot(it, remoteItems, cursorEventId, result) }
        return result.element
    }

    /** Queues every item of [profileId] for upload and returns the new state. */
    override suspend fun queueAllItemsForPush(profileId: Int): LibrarySyncState {
        // The helper sets result while it edits, so the returned state matches what was stored.
        val result = Ref.ObjectRef<LibrarySyncState>()
        factory.get(profileId, FEATURE).edit { QueueAllItemsForPushEdit(result, this).invoke(it) }
        return result.element
    }

    /**
     * Takes a single snapshot with first() instead of observing, so later changes are not seen.
     */
    override suspend fun readSyncState(profileId: Int): LibrarySyncState =
        factory.get(profileId, FEATURE).data.first().toLibrarySyncState()

    /** Clears the push queues in one edit if they are still at [expectedMutationRevision]. */
    override suspend fun acknowledgePush(profileId: Int, expectedMutationRevision: Long): LibrarySyncState? {
        // Stays null when the reducer returns null. In that case nothing is written and null is
        // returned.
        var acknowledged: LibrarySyncState? = null
        factory.get(profileId, FEATURE).edit { prefs ->
            acknowledged = LibrarySyncReducer.acknowledgePush(prefs.toLibrarySyncState(), expectedMutationRevision)
                ?.also { prefs.writeLibrarySyncState(it) }
        }
        return acknowledged
    }

    /**
     * A plain-function form of the extension below, for callers without the Preferences receiver.
     * Both would compile to the same JVM signature, which is why the extension carries a JvmName.
     */
    fun toLibrarySyncState(preferences: Preferences): LibrarySyncState = preferences.toLibrarySyncState()

    /** Reads the stored state; unreadable parts read as empty, and the result is sanitized. */
    @JvmName("readLibrarySyncState")
    fun Preferences.toLibrarySyncState(): LibrarySyncState = LibrarySyncReducer.sanitize(
        LibrarySyncState(
            items = decodeArray(this[itemsKey]).mapNotNull(::decodeItem),
            deltaCursorEventId = this[deltaCursorKey] ?: 0L,
            deltaInitialized = this[deltaInitializedKey] ?: false,
            pendingUpsertKeys = decodeArray(this[pendingUpsertKeysKey]).mapNotNull(::decodeKey),
            pendingDeleteKeys = decodeArray(this[pendingDeleteKeysKey]).mapNotNull(::decodeKey),
            mutationRevision = this[mutationRevisionKey] ?: 0L
        )
    )

    /**
     * Plain-function form of the extension below, for callers without the MutablePreferences
     * receiver.
     */
    fun writeLibrarySyncState(preferences: MutablePreferences, state: LibrarySyncState) =
        preferences.writeLibrarySyncState(state)

    /**
     * The JvmName avoids a JVM clash with the wrapper above, which has the same parameters.
     */
    @JvmName("putLibrarySyncState")
    fun MutablePreferences.writeLibrarySyncState(state: LibrarySyncState) {
        // Overwrites all six keys on every write. Nothing from the previous state is merged in.
        this[itemsKey] = JSONArray(state.items.map(::encodeItem)).toString()
        this[deltaCursorKey] = state.deltaCursorEventId
        this[deltaInitializedKey] = state.deltaInitialized
        this[pendingUpsertKeysKey] = JSONArray(state.pendingUpsertKeys.map(::encodeKey)).toString()
        this[pendingDeleteKeysKey] = JSONArray(state.pendingDeleteKeys.map(::encodeKey)).toString()
        this[mutationRevisionKey] = state.mutationRevision
    }

    /**
     * Blank values count as absent, so " " removes the key instead of storing whitespace.
     */
    private suspend fun setOrRemove(key: Preferences.Key<String>, value: String?) {
        store().edit { if (value.isNullOrBlank()) it.remove(key) else it[key] = value }
    }

    /**
     * Reads activeProfileId.value at call time, so writes go to the profile active at that moment.
     */
    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /**
     * Malformed JSON yields an empty list. Array elements that are not objects are skipped, so
     * [{...}, 5, null] keeps only the object.
     */
    private fun decodeArray(raw: String?): List<JSONObject> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).mapNotNull { array.optJSONObject(it) }
        }.getOrDefault(emptyList())
    }

    /**
     * Android's JSONObject.put removes the name when the value is null, so null fields are left
     * out. decodeItem reads missing fields back as null through optStringOrNull.
     */
    private fun encodeItem(item: SavedLibraryItem): JSONObject = JSONObject().apply {
        put("id", item.id)
        put("type", item.type)
        put("name", item.name)
        put("poster", item.poster)
        put("posterShape", item.posterShape.name)
        put("background", item.background)
        put("logo", item.logo)
        put("description", item.description)
        put("releaseInfo", item.releaseInfo)
        // Written only when present. The Float is stored as a double, and decodeItem narrows it
        // back.
        item.imdbRating?.let { put("imdbRating", it.toDouble()) }
        put("genres", JSONArray(item.genres))
        put("addonBaseUrl", item.addonBaseUrl)
        put("addedAt", item.addedAt)
    }

    /**
     * An entry without a non-blank id or type cannot be keyed, so it is dropped from the list.
     */
    private fun decodeItem(json: JSONObject): SavedLibraryItem? {
        val id = json.optString("id").takeIf { it.isNotBlank() } ?: return null
        val type = json.optString("type").takeIf { it.isNotBlank() } ?: return null
        // A missing genres array decodes as an empty list.
        val genres = json.optJSONArray("genres")
        return SavedLibraryItem(
            id = id,
            type = type,
            name = json.optString("name"),
            poster = json.optStringOrNull("poster"),
            posterShape = PosterShape.entries.firstOrNull { it.name == json.optString("posterShape") } ?: PosterShape.POSTER,
            background = json.optStringOrNull("background"),
            logo = json.optStringOrNull("logo"),
            description = json.optStringOrNull("description"),
            releaseInfo = json.optStringOrNull("releaseInfo"),
            imdbRating = if (json.has("imdbRating")) json.optDouble("imdbRating").toFloat() else null,
            genres = if (genres == null) emptyList() else (0 until genres.length()).map { genres.optString(it) },
            addonBaseUrl = json.optStringOrNull("addonBaseUrl"),
            addedAt = json.optLong("addedAt", 0L)
        )
    }

    /**
     * The same two fields that decodeKey requires.
     */
    private fun encodeKey(key: LibrarySyncKey): JSONObject =
        JSONObject().put("contentId", key.contentId).put("contentType", key.contentType)

    /**
     * Keys with a blank or missing id or type are dropped from the queue.
     */
    private fun decodeKey(json: JSONObject): LibrarySyncKey? {
        val id = json.optString("contentId").takeIf { it.isNotBlank() } ?: return null
        val type = json.optString("contentType").takeIf { it.isNotBlank() } ?: return null
        return LibrarySyncKey(id, type)
    }

    /**
     * isNull is true both for a missing name and for JSON null. Either case gives null, where
     * optString would give "".
     */
    private fun JSONObject.optStringOrNull(name: String): String? =
        if (isNull(name)) null else optString(name)

    /**
     * The name of the per-profile store passed to factory.get.
     */
    companion object {
        const val FEATURE = "library_preferences"
    }
}
