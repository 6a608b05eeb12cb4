/*
 * Stores each profile's collections as one JSON array string under a single preferences key, so
 * every change reads the whole array, edits the list and writes it all back. Each edit works on
 * the store of the profile active at the moment of the call. Reading goes from raw JSON to
 * nullable serializable classes and then to domain objects, dropping entries it cannot use and
 * filling defaults for missing fields. Imported JSON is first checked on its raw map form, so the
 * user gets a specific error, and only then parsed as typed data.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/**
 * The user's collections of each profile ("collections" store), kept as one Gson JSON array of
 * [SerializableCollection]. Imported JSON is validated on its raw fields before typed parsing.
 */
class CollectionsDataStore(
    private val appContext: Context,
    internal val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * Holds the whole collections array as a single string rather than one key per collection.
     */
    internal val collectionsKey = stringPreferencesKey("collections")
    internal val gson = Gson()

    /** Collections of the active profile, in stored order. */
    val collections: Flow<List<Collection>> = profileManager.activeProfileId
        .transformLatest { id -> emitCollections(this, id) }

    /** Appends [collection]; a collection with the same id is replaced in place instead. */
    suspend fun addCollection(collection: Collection) {
        // The read and the write happen inside one edit, so two concurrent adds on the same store
        // cannot both start from the same old list and lose one of the changes.
        store().edit { prefs ->
            val current = parseCollections(prefs[collectionsKey])
            // A matching id is replaced where it stands, so its position is kept: with [a, b],
            // adding a new b gives [a, new b], while adding c gives [a, b, c].
            val updated = if (current.any { it.id == collection.id }) {
                current.map { if (it.id == collection.id) collection else it }
            } else {
                current + collection
            }
            writeCollections(prefs, updated)
        }
    }

    /** Replaces the stored collection of the same id; an unknown id changes nothing. */
    suspend fun updateCollection(collection: Collection) {
        store().edit { prefs ->
            val current = parseCollections(prefs[collectionsKey])
            // Leaving the edit block early writes nothing, so an id that is not stored never gets
            // appended here.
            if (current.none { it.id == collection.id }) return@edit
            writeCollections(prefs, current.map { if (it.id == collection.id) collection else it })
        }
    }

    suspend fun removeCollection(collectionId: String) {
        store().edit { prefs -> removeCollectionFrom(prefs, collectionId) }
    }

    /** Stores [collections] as the whole list (an import that replaces). */
    suspend fun setCollections(collections: List<Collection>) {
        // Whatever was stored before is dropped, including collections whose ids are missing from
        // the new list.
        store().edit { prefs -> writeCollections(prefs, collections) }
    }

    /** The stored list as JSON, for export. */
    fun exportJson(collections: List<Collection>): String = gson.toJson(collections.map { it.toSerializable() })

    /**
     * Checks JSON to import: it must be an array of objects, each with a non-blank "id" and
     * "title", ids unique, and "folders" (when present) an array of objects with non-blank "id"
     * and "title".
     */
    fun validateCollectionsJson(json: String): ValidationResult {
        // The first pass uses loose maps instead of the typed classes, so a wrong field type shows
        // up as a readable message and not as a parse failure.
        val raw: List<Map<String, Any?>> = try {
            gson.fromJson<List<Map<String, Any?>>>(json, CollectionsValidationType().type)
        } catch (e: Exception) {
            // Any parse exception, for example from truncated text, is turned into a failed result
            // carrying the parser's message.
            return ValidationResult(false, error = "Not valid JSON: ${e.message}")
        } ?: return ValidationResult(false, error = "No collections found")
        // An empty array "[]" is rejected too, so an import cannot wipe out the list by accident.
        if (raw.isEmpty()) return ValidationResult(false, error = "No collections found")
        val ids = HashSet<String>()
        // Error messages number entries from 1 (index + 1), so they match what a person counts in
        // the file.
        raw.forEachIndexed { index, entry ->
            @Suppress("SENSELESS_COMPARISON")
            if (entry == null) return ValidationResult(false, error = "Collection ${index + 1} is empty")
            // An id that is missing, not a string, or blank all fail here; a numeric id such as 5
            // arrives as a Double and is rejected.
            val id = (entry["id"] as? String)?.takeIf { it.isNotBlank() }
                ?: return ValidationResult(false, error = "Collection ${index + 1} has no id")
            if ((entry["title"] as? String).isNullOrBlank()) {
                return ValidationResult(false, error = "Collection '$id' has no title")
            }
            // HashSet.add returns false for an id it has already seen, so in
            // [{"id":"a","title":"A"},{"id":"a","title":"B"}] the second entry fails with
            // "Collection id 'a' is used twice".
            if (!ids.add(id)) return ValidationResult(false, error = "Collection id '$id' is used twice")
            // A missing or null "folders" skips to the next entry, and the return acts like
            // continue inside forEachIndexed.
            val folders = entry["folders"] ?: return@forEachIndexed
            if (folders !is List<*>) return ValidationResult(false, error = "Collection '$id': folders must be a list")
            folders.forEachIndexed { folderIndex, folder ->
                val map = folder as? Map<*, *>
                    ?: return ValidationResult(false, error = "Collection '$id': folder ${folderIndex + 1} is not an object")
                // Folder sources and the other folder fields are not checked here; typed parsing
                // deals with them later.
                if ((map["id"] as? String).isNullOrBlank() || (map["title"] as? String).isNullOrBlank()) {
                    return ValidationResult(false, error = "Collection '$id': folder ${folderIndex + 1} needs an id and a title")
                }
            }
        }
        // The same JSON is parsed again into typed objects, and that result is what a successful
        // validation returns to the caller.
        val parsed = parseCollections(json)
        if (parsed.isEmpty()) return ValidationResult(false, error = "Collections could not be read")
        return ValidationResult(true, collections = parsed)
    }

    /** Stored JSON to collections; unreadable JSON reads as empty and incomplete entries are skipped. */
    internal fun parseCollections(json: String?): List<Collection> {
        // Null or blank stored text means nothing has been saved yet, so it reads as an empty
        // list.
        if (json.isNullOrBlank()) return emptyList()
        // runCatching turns any Gson failure into null, so a damaged stored value shows up as no
        // collections instead of a crash.
        val list: List<SerializableCollection?> = runCatching {
            gson.fromJson<List<SerializableCollection?>>(json, SerializableCollectionListType().type)
        }.getOrNull() ?: return emptyList()
        // Null array elements, and collections that toCollection rejects, are left out without an
        // error.
        return list.mapNotNull { it?.toCollection() }
    }

    /**
     * Enum fields are written by their name, so renaming a FolderViewMode or PosterShape constant
     * makes older stored values fall back to the defaults when read.
     */
    internal fun Collection.toSerializable(): SerializableCollection = SerializableCollection(
        id = id,
        title = title,
        backdropImageUrl = backdropImageUrl,
        pinToTop = pinToTop,
        focusGlowEnabled = focusGlowEnabled,
        viewMode = viewMode.name,
        showAllTab = showAllTab,
        folders = folders.map { folder ->
            SerializableFolder(
                id = folder.id,
                title = folder.title,
                coverImageUrl = folder.coverImageUrl,
                focusGifUrl = folder.focusGifUrl,
                focusGifEnabled = folder.focusGifEnabled,
                coverEmoji = folder.coverEmoji,
                tileShape = folder.tileShape.name,
                hideTitle = folder.hideTitle,
                sources = folder.sources.map { it.toSerializable() },
                heroBackdropUrl = folder.heroBackdropUrl,
                heroVideoUrl = folder.heroVideoUrl,
                titleLogoUrl = folder.titleLogoUrl
            )
        }
    )

    /**
     * Each source type is written with its own provider tag, and only the fields for that type are
     * filled; the rest stay null and Gson leaves them out of the JSON.
     */
    private fun CollectionSource.toSerializable(): SerializableSource = when (this) {
        is AddonCatalogCollectionSource -> SerializableSource(
            provider = PROVIDER_ADDON, addonId = addonId, type = type, catalogId = catalogId, genre = genre
        )
        is TmdbCollectionSource -> SerializableSource(
            provider = PROVIDER_TMDB, tmdbSourceType = sourceType.name, title = title, tmdbId = tmdbId,
            mediaType = mediaType.value, sortBy = sortBy, filters = filters, crewJob = crewJob
        )
        is TraktCollectionSource -> SerializableSource(
            provider = PROVIDER_TRAKT, title = title, traktListId = traktListId,
            mediaType = mediaType.value, sortBy = sortBy, sortHow = sortHow
        )
    }

    /**
     * A blank id drops the whole collection; otherwise defaults fill the gaps, so {"id":"x"} reads
     * as title "", pinToTop false, glow on, TABBED_GRID, all tab shown and no folders.
     */
    private fun SerializableCollection.toCollection(): Collection? {
        val id = id?.takeIf { it.isNotBlank() } ?: return null
        return Collection(
            id = id,
            title = title.orEmpty(),
            backdropImageUrl = backdropImageUrl,
            pinToTop = pinToTop ?: false,
            focusGlowEnabled = focusGlowEnabled ?: true,
            viewMode = FolderViewMode.entries.firstOrNull { it.name == viewMode } ?: FolderViewMode.TABBED_GRID,
            showAllTab = showAllTab ?: true,
            folders = folders.orEmpty().mapNotNull { it?.toFolder() }
        )
    }

    /**
     * Folders follow the same rule: a blank id drops the folder, an unknown tileShape becomes
     * SQUARE, and the focus GIF is on unless it is stored as off.
     */
    private fun SerializableFolder.toFolder(): CollectionFolder? {
        val id = id?.takeIf { it.isNotBlank() } ?: return null
        return CollectionFolder(
            id = id,
            title = title.orEmpty(),
            coverImageUrl = coverImageUrl,
            focusGifUrl = focusGifUrl,
            focusGifEnabled = focusGifEnabled ?: true,
            coverEmoji = coverEmoji,
            tileShape = PosterShape.entries.firstOrNull { it.name == tileShape } ?: PosterShape.SQUARE,
            hideTitle = hideTitle ?: false,
            sources = sources.orEmpty().mapNotNull { it?.toSource() },
            heroBackdropUrl = heroBackdropUrl,
            heroVideoUrl = heroVideoUrl,
            titleLogoUrl = titleLogoUrl
        )
    }

    private fun SerializableSource.toSource(): CollectionSource? {
        // The media type is worked out before the provider branch and is used by TMDB and Trakt
        // sources; a missing or unknown value becomes MOVIE.
        val media = TmdbCollectionMediaType.entries.firstOrNull { it.value == mediaType } ?: TmdbCollectionMediaType.MOVIE
        // Each `?: return null` inside a constructor argument leaves the whole function, so a
        // source without a required field is dropped rather than built half-empty.
        return when (provider) {
            PROVIDER_ADDON -> AddonCatalogCollectionSource(
                addonId = addonId ?: return null,
                type = type ?: return null,
                catalogId = catalogId ?: return null,
                genre = genre
            )
            // An unknown tmdbSourceType name drops the source, while missing filters become an
            // empty TmdbCollectionFilters.
            PROVIDER_TMDB -> TmdbCollectionSource(
                sourceType = TmdbCollectionSourceType.entries.firstOrNull { it.name == tmdbSourceType } ?: return null,
                title = title.orEmpty(),
                tmdbId = tmdbId,
                mediaType = media,
                sortBy = sortBy,
                filters = filters ?: TmdbCollectionFilters(),
                crewJob = crewJob
            )
            // A Trakt source needs a list id; the sort fields fall back to "rank" and "asc".
            PROVIDER_TRAKT -> TraktCollectionSource(
                title = title.orEmpty(),
                traktListId = traktListId ?: return null,
                mediaType = media,
                sortBy = sortBy ?: "rank",
                sortHow = sortHow ?: "asc"
            )
            else -> null
        }
    }

    /**
     * The profile id is read when the call is made, so a write that starts before a profile switch
     * still goes to the old profile's store.
     */
    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /** Stored form of a collection; every field is nullable because Gson may leave any one out. */
    data class SerializableCollection(
        val id: String? = null,
        val title: String? = null,
        val backdropImageUrl: String? = null,
        val pinToTop: Boolean? = null,
        val focusGlowEnabled: Boolean? = null,
        val viewMode: String? = null,
        val showAllTab: Boolean? = null,
        val folders: List<SerializableFolder?>? = null
    )

    /**
     * Stored form of a folder; like the collection, every field is nullable so that missing JSON
     * fields do not break reading.
     */
    data class SerializableFolder(
        val id: String? = null,
        val title: String? = null,
        val coverImageUrl: String? = null,
        val focusGifUrl: String? = null,
        val focusGifEnabled: Boolean? = null,
        val coverEmoji: String? = null,
        val tileShape: String? = null,
        val hideTitle: Boolean? = null,
        val sources: List<SerializableSource?>? = null,
        val heroBackdropUrl: String? = null,
        val heroVideoUrl: String? = null,
        val titleLogoUrl: String? = null
    )

    /** One source; [provider] says which of the other fields apply. */
    data class SerializableSource(
        val provider: String? = null,
        val addonId: String? = null,
        val type: String? = null,
        val catalogId: String? = null,
        val genre: String? = null,
        val tmdbSourceType: String? = null,
        val title: String? = null,
        val tmdbId: Int? = null,
        val mediaType: String? = null,
        val sortBy: String? = null,
        val filters: TmdbCollectionFilters? = null,
        val crewJob: String? = null,
        val traktListId: Long? = null,
        val sortHow: String? = null
    )

    /**
     * The provider strings are stored in the JSON, so changing one makes existing sources with the
     * old tag fall to the else branch and be dropped.
     */
    companion object {
        const val FEATURE = "collections"
        private const val PROVIDER_ADDON = "addon"
        private const val PROVIDER_TMDB = "tmdb"
        private const val PROVIDER_TRAKT = "trakt"
    }
}
