/*
 * Fetches a shelf's videos on Dispatchers.IO, then writes them into the observable map keyed by
 * shelf title.
 */
package com.sysalin.tv.ui.screens.youtube

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.vellenix.plus.YoutubeInnerTube

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

internal suspend fun loadShelf(
    shelves: SnapshotStateMap<String, List<YoutubeInnerTube.YtVideo>>,
    shelf: YoutubeShelf?,
    limit: Semaphore,
    context: Context,
) {
    val list = withContext(Dispatchers.IO) { loadShelfVideos(limit, shelf, context) }
    // Empty results, failed loads included, leave any earlier entry for that key unchanged.
    if (list.isNotEmpty()) {
        // A null shelf loads the home feed and is stored under "Recomendados".
        shelves[shelf?.title ?: "Recomendados"] = list
    }
}
