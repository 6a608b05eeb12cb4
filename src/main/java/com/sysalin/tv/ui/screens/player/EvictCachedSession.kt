package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.delay

/**
 * Evicts cached VOD resources for the currently shared cache, if any, after a short
 * delay.
 */
internal suspend fun evictCachedSession() {
    // Waits five seconds before evicting.
    delay(5000L)
    // Reads the shared cache under the lock; with no shared cache there is nothing to evict.
    val cache = synchronized(PlayerMediaSourceFactory.vodCacheLock) {
        PlayerMediaSourceFactory.sharedSimpleCache
    } ?: return
    PlayerMediaSourceFactory.clearAllCachedResources(cache)
}
