package com.sysalin.tv.core.poster

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The user's custom poster URL pattern for [screen]: the pattern when it is set and the screen
 * is one of [enabledScreens], else null (posters stay as the addons give them).
 */
fun patternForScreen(pattern: String?, screen: CustomPosterScreen, enabledScreens: Set<CustomPosterScreen>): String? =
    pattern?.trim()?.takeIf { it.isNotEmpty() && screen in enabledScreens }

/**
 * Posters built from [pattern], with `{id}`/`{imdb_id}` and `{type}` filled in per item; an item
 * without an IMDb id keeps its poster. The addon's poster stays as rawPosterUrl, the fallback
 * while the custom one loads or when it fails. A null pattern changes nothing.
 */
fun List<MetaPreview>.withCustomPosterUrls(pattern: String?): List<MetaPreview> {
    if (pattern.isNullOrBlank()) return this
    return map { item ->
        val imdbId = item.imdbId?.takeIf { it.startsWith("tt") } ?: item.id.takeIf { it.startsWith("tt") }
        if (imdbId == null) {
            item
        } else {
            val url = pattern
                .replace("{imdb_id}", imdbId)
                .replace("{id}", imdbId)
                .replace("{type}", item.apiType)
            item.copy(poster = url, rawPosterUrl = item.rawPosterUrl ?: item.poster)
        }
    }
}
