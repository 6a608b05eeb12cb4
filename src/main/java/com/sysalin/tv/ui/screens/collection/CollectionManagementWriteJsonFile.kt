package com.sysalin.tv.ui.screens.collection

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Schrijft de JSON-payload van collecties naar `sysalin-collections.json`.
 * API 29+ via MediaStore-Downloads met eerst-delete-dan-insert,
 * daaronder naar `getExternalFilesDir(DOWNLOADS)` of anders `filesDir`.
 */
internal suspend fun writeCollectionsJson(context: Context, json: String) {
  // From API 29 on, Downloads is written through MediaStore instead of a direct file path.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    val resolver = context.contentResolver
    val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    val fileName = "sysalin-collections.json"

    // Verwijder eerst een bestaand bestand met dezelfde naam zodat het wordt overschreven.
    resolver.delete(
      collection,
      "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
      arrayOf(fileName),
    )

    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
      put(MediaStore.MediaColumns.MIME_TYPE, "application/json")
    }
    // When insert returns null or no stream opens, nothing is written and no error is raised.
    val uri = resolver.insert(collection, values)
    uri?.let {
      resolver.openOutputStream(it)?.use { stream ->
        stream.write(json.toByteArray(Charsets.UTF_8))
      }
    }
  } else {
    // Without external storage, the app's internal files directory is used instead.
    val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
      ?: context.filesDir
    val file = File(downloadsDir, "sysalin-collections.json")
    // writeText replaces any existing file and uses UTF-8 by default, matching the MediaStore
    // branch.
    file.writeText(json)
  }
}
