package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.media3.datasource.cache.SimpleCache

/**
 * Best-effort cleanup of stale VOD cache folders in the app's cache directory.
 */
internal fun deleteStaleVodCacheFolders(appContext: Context) {
    // A null listing, such as an unreadable cache directory, ends the cleanup without error.
    val files = appContext.cacheDir.listFiles { file ->
        file.name.startsWith("sysalin_vod_cache_stale_")
    } ?: return

    files.forEach { staleFolder ->
        try {
            // Deleting through SimpleCache also removes its index from the database provider; if
            // that throws, the folder is still removed from disk.
            SimpleCache.delete(staleFolder, PlayerMediaSourceFactory.vodDatabaseProvider(appContext))
        } catch (_: Throwable) {
            staleFolder.deleteRecursively()
        }
    }
}
