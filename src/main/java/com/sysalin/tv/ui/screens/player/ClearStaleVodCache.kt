package com.sysalin.tv.ui.screens.player

import androidx.media3.datasource.cache.SimpleCache

/**
 * Wipes every cached resource of the given VOD cache.
 */
internal suspend fun clearStaleVodCache(cache: SimpleCache) {
    // Removes every resource in the cache, not only stale ones.
    PlayerMediaSourceFactory.clearAllCachedResources(cache)
}
