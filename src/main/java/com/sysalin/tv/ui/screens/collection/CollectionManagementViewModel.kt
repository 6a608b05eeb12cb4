/*
 * Holds the state and actions of the collections list screen. uiState merges the stored
 * collections with a private import-preview flow into one StateFlow. Each change (reorder, delete,
 * confirmed import) is written to CollectionsDataStore inside viewModelScope, and only then is
 * triggerPush called, so a push starts after the local write has finished. Import takes two steps:
 * loadFromFile reads and checks the file into the preview, and confirmImport applies it;
 * dismissImport drops it.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ValidationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists, orders, deletes, exports and imports the active profile's collections. Every change is
 * written to [CollectionsDataStore] first and then pushed to the account.
 */
@HiltViewModel
class CollectionManagementViewModel @Inject constructor(
    private val collectionsDataStore: CollectionsDataStore,
    private val collectionSyncService: CollectionSyncService,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Kept apart from the stored collections; its contents reach the store only through
     * confirmImport.
     */
    private val importPreview = MutableStateFlow<ValidationResult?>(null)

    /**
     * Started eagerly with an empty default, so uiState.value can be read at once (move and
     * exportJson read it), but it holds no collections until the store first emits.
     */
    val uiState: StateFlow<CollectionManagementUiState> =
        combine(collectionsDataStore.collections, importPreview) { collections, preview ->
            CollectionManagementUiState(collections = collections, importPreview = preview)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, CollectionManagementUiState())

    /** The listed collections as export JSON. */
    val exportJson: String
        get() = collectionsDataStore.exportJson(uiState.value.collections)

    fun moveUp(index: Int) = move(index, index - 1)

    fun moveDown(index: Int) = move(index, index + 1)

    private fun move(from: Int, to: Int) {
        val current = uiState.value.collections
        // Both indexes must be in range, so moveUp on row 0 (to -1) or moveDown on the last row
        // does nothing.
        if (from !in current.indices || to !in current.indices) return
        // Example: for [A, B, C], move(2, 1) removes C, giving [A, B], then inserts it at 1,
        // giving [A, C, B].
        val reordered = current.toMutableList().apply { add(to, removeAt(from)) }
        viewModelScope.launch {
            collectionsDataStore.setCollections(reordered)
            collectionSyncService.triggerPush()
        }
    }

    fun deleteCollection(collectionId: String) {
        viewModelScope.launch {
            collectionsDataStore.removeCollection(collectionId)
            collectionSyncService.triggerPush()
        }
    }

    /**
     * Reads the export file (sysalin-collections.json, where the export writes it) and checks it;
     * the result becomes the import preview. A missing or unreadable file is an invalid preview.
     */
    fun loadFromFile(context: Context) {
        viewModelScope.launch {
            // The file is read on the IO dispatcher. Any exception while reading becomes null, so
            // an unreadable file ends the same way as a missing one.
            val json = withContext(Dispatchers.IO) {
                runCatching { readExportFile(context) }.getOrNull()
            }
            // A null or blank result gives an invalid preview that names the file as not found.
            importPreview.value = if (json.isNullOrBlank()) {
                ValidationResult(false, error = "$EXPORT_FILE_NAME not found")
            } else {
                collectionsDataStore.validateCollectionsJson(json)
            }
        }
    }

    /** Replaces the stored collections with a valid preview's collections. */
    fun confirmImport() {
        // Only a valid preview can be applied; with no preview or an invalid one, nothing happens.
        val preview = importPreview.value?.takeIf { it.isValid } ?: return
        viewModelScope.launch {
            collectionsDataStore.setCollections(preview.collections)
            // Cleared only after the write, so the preview dialog stays up until the new
            // collections are stored.
            importPreview.value = null
            collectionSyncService.triggerPush()
        }
    }

    fun dismissImport() {
        importPreview.value = null
    }

    private fun readExportFile(context: Context): String? {
        // From API 29 the file is searched for by display name in the shared Downloads collection,
        // and the first row the cursor returns is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val uri = resolver.query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns._ID),
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
                arrayOf(EXPORT_FILE_NAME),
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                } else {
                    null
                }
            }
            // Returns straight out of readExportFile with the text decoded as UTF-8. If no row
            // matched or the stream can't be opened, the code falls through to the app folder
            // below.
            uri?.let { resolver.openInputStream(it)?.use { stream -> return stream.readBytes().toString(Charsets.UTF_8) } }
        }
        // Below API 29 the export goes to the app's Downloads folder (or its files folder); a
        // MediaStore miss falls back to the same place.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        val file = File(dir, EXPORT_FILE_NAME)
        // A missing file returns null, which loadFromFile turns into the not-found preview.
        return if (file.exists()) file.readText() else null
    }

    private companion object {
        const val EXPORT_FILE_NAME = "sysalin-collections.json"
    }
}
