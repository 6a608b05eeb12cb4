/*
 * Runs the same lookup for a Next Up seed: the cache under "type:id" first, then
 * tmdbService.ensureTmdbId, with any exception turned into null.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

internal suspend fun NextUpTmdbIdLookup.resolve(): String? {
    val cacheKey = "${seed.contentType}:${seed.contentId}"
    synchronized(model.cwTmdbIdCache) { model.cwTmdbIdCache[cacheKey] }?.let { cached ->
        return cached
    }
    return runCatching {
        model.tmdbService.ensureTmdbId(seed.contentId, seed.contentType)
    }.getOrNull()
}

internal class NextUpTmdbIdLookup(
    val model: HomeViewModel,
    val seed: WatchProgress
)
