package com.sysalin.tv.core.poster

import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/**
 * Continue-watching cards with their poster built from [pattern] (`{id}`/`{imdb_id}`, `{type}`), like
 * [withCustomPosterUrls] does for catalog items; a card whose title has no IMDb id keeps its
 * poster. A null pattern changes nothing.
 */
fun List<ContinueWatchingItem>.withCustomPosterUrlsCw(pattern: String?): List<ContinueWatchingItem> {
    if (pattern.isNullOrBlank()) return this
    return map { item ->
        when (item) {
            is ContinueWatchingItem.InProgress -> customPosterUrl(pattern, item.progress.contentId, item.progress.contentType)
                ?.let { item.copy(progress = item.progress.copy(poster = it)) } ?: item
            is ContinueWatchingItem.NextUp -> customPosterUrl(pattern, item.info.contentId, item.info.contentType)
                ?.let { item.copy(info = item.info.copy(poster = it)) } ?: item
        }
    }
}

private fun customPosterUrl(pattern: String, contentId: String, contentType: String): String? {
    val imdbId = contentId.takeIf { it.startsWith("tt") } ?: return null
    return pattern.replace("{imdb_id}", imdbId).replace("{id}", imdbId).replace("{type}", contentType)
}
