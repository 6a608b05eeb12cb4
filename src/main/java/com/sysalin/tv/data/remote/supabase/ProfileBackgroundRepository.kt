package com.sysalin.tv.data.remote.supabase

import android.content.Context
import android.util.Log
import com.sysalin.tv.data.local.MemberCatalogStorage
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Storage bucket name that profile background assets are read from.
 */
private const val ProfileBackgroundBucket = "membership-profile-backgrounds"

private const val ProfileBackgroundTag = "ProfileBackgrounds"

private const val ProfileBackgroundTable = "profile_backgrounds"

/**
 * The member catalog of profile backgrounds: rows from the account service, images from its
 * storage bucket, kept on the device under the app's files so a chosen background shows offline.
 */
class ProfileBackgroundRepository(
    private val postgrest: Postgrest,
    private val storage: Storage,
    private val memberCatalogStorage: MemberCatalogStorage,
    private val context: Context
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _catalog = MutableStateFlow<List<ProfileBackgroundCatalogItem>>(emptyList())
    val catalog: StateFlow<List<ProfileBackgroundCatalogItem>> = _catalog.asStateFlow()

    private var loadJob: Job? = null
    private var loaded = false

    private val directory: File
        get() = File(context.filesDir, "profile_backgrounds").apply { mkdirs() }

    /** Loads the catalog once; a load that failed is tried again on the next call. */
    @Synchronized
    fun ensureLoaded() {
        if (loaded || loadJob?.isActive == true) return
        loadJob = scope.launch {
            val rows = fetchRows() ?: return@launch
            _catalog.value = rows.map { row -> row.toItem(cachedFile(row.id, row.assetVersion)) }
            loaded = true
        }
    }

    /** Drops the loaded catalog (e.g. when the entitlement is gone); files already saved stay. */
    @Synchronized
    fun invalidateCache() {
        loadJob?.cancel()
        loadJob = null
        loaded = false
        _catalog.value = emptyList()
    }

    /**
     * Makes sure the selected background's image is on the device, then loads the rest of the catalog;
     * when the service can't be read, the rows the last fetch kept stand in (the load is not counted as done).
     */
    @Synchronized
    fun loadSelectedAndPreload(backgroundId: String) {
        loadJob = scope.launch {
            val fetched = fetchRows()
            val rows = fetched ?: keptRows() ?: return@launch
            val selected = rows.firstOrNull { it.id == backgroundId }
            val selectedFile = selected?.let { download(it) }
            _catalog.value = rows.map { row ->
                row.toItem(if (row.id == backgroundId) selectedFile else cachedFile(row.id, row.assetVersion))
            }
            if (fetched != null) loaded = true
        }
    }

    private suspend fun fetchRows(): List<ProfileBackgroundRow>? = try {
        postgrest.from(ProfileBackgroundTable).select().decodeList<ProfileBackgroundRow>()
            .also { memberCatalogStorage.write(ProfileBackgroundTable, Json.encodeToString(it)) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(ProfileBackgroundTag, "Could not load the profile background catalog", e)
        null
    }

    /** The rows the last fetch kept on the device; null when none are kept or they don't decode. */
    private fun keptRows(): List<ProfileBackgroundRow>? =
        runCatching { memberCatalogStorage.read(ProfileBackgroundTable)?.let { Json.decodeFromString<List<ProfileBackgroundRow>>(it) } }.getOrNull()

    private suspend fun download(row: ProfileBackgroundRow): File? {
        cachedFile(row.id, row.assetVersion)?.let { return it }
        return try {
            val bytes = storage.from(ProfileBackgroundBucket).downloadAuthenticated(row.storagePath)
            val file = fileFor(row.id, row.assetVersion)
            val partial = File(directory, "${file.name}.part")
            partial.writeBytes(bytes)
            if (partial.renameTo(file)) file else { partial.delete(); null }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(ProfileBackgroundTag, "Could not download background ${row.id}", e)
            null
        }
    }

    private fun fileFor(id: String, version: Int): File = File(directory, "${id}_v$version")

    private fun cachedFile(id: String, version: Int): File? = fileFor(id, version).takeIf { it.isFile && it.length() > 0 }

    @Serializable
    private data class ProfileBackgroundRow(
        @SerialName("id") val id: String,
        @SerialName("display_name") val displayName: String,
        @SerialName("storage_path") val storagePath: String,
        @SerialName("asset_version") val assetVersion: Int = 1
    ) {
        fun toItem(file: File?) = ProfileBackgroundCatalogItem(id, displayName, file, assetVersion)
    }
}
