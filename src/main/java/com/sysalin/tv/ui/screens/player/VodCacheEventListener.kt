package com.sysalin.tv.ui.screens.player

import android.util.Log
import androidx.media3.datasource.cache.CacheDataSource

/** Counts bytes served from the VOD cache and logs reads that bypass it. */
internal class VodCacheEventListener : CacheDataSource.EventListener {
    /**
     * The byte counter accumulates across all readers.
     */
    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
        PlayerMediaSourceFactory.vodCacheBytesReadFromCache.addAndGet(cachedBytesRead)
    }

    /**
     * Bypassed reads are logged only, never counted.
     */
    override fun onCacheIgnored(reason: Int) {
        Log.w("PlayerMediaSource", "VOD_CACHE: read bypassed the cache, reason=$reason")
    }
}
