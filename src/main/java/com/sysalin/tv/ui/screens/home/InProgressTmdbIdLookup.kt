/*
 * Finds an in-progress item's TMDB id. A cache hit under the key "type:id" returns at once;
 * otherwise tmdbService.ensureTmdbId is asked, and any thrown failure yields null.
 */
package com.sysalin.tv.ui.screens.home

internal suspend fun InProgressTmdbIdLookup.resolve(): String? {
    val progress = item.progress
    val cacheKey = "${progress.contentType}:${progress.contentId}"
    synchronized(model.cwTmdbIdCache) { model.cwTmdbIdCache[cacheKey] }?.let { cached ->
        return cached
    }

    return runCatching {
        model.tmdbService.ensureTmdbId(progress.contentId, progress.contentType)
    }.getOrNull()
}

internal class InProgressTmdbIdLookup(
    val model: HomeViewModel,
    val item: ContinueWatchingItem.InProgress
)
