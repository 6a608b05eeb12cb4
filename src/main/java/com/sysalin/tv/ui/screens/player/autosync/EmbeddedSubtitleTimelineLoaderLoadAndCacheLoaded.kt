/*
 * Runs loadCueIndexForCache on Dispatchers.IO, so blocking work inside it uses the IO thread pool.
 */
package com.sysalin.tv.ui.screens.player.autosync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAndCacheLoaded(
    sourceUrl: String,
    sourceHeaders: Map<String, String>,
): IndexedEmbeddedTimeline = withContext(Dispatchers.IO) {
    loadCueIndexForCache(sourceUrl, sourceHeaders)
}
