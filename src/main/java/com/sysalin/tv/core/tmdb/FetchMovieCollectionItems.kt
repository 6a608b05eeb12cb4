/*
 * Turns collection parts into movie previews, building each one concurrently in the given scope
 * and omitting parts whose preview is null, so the output keeps the order of sortedParts.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun fetchMovieCollectionItems(
    scope: CoroutineScope,
    sortedParts: List<TmdbCollectionPart>,
    englishTitlesById: Map<Int, String>,
    normalizedLanguage: String,
    service: TmdbMetadataService,
    includeImageLanguage: String
): List<MetaPreview> {
    // An empty list of parts yields an empty result without launching any work; each part's title
    // lookup uses englishTitlesById keyed by part id.
    return sortedParts.map { part ->
        scope.async {
            movieCollectionPreview(
                part = part,
                englishTitlesById = englishTitlesById,
                normalizedLanguage = normalizedLanguage,
                service = service,
                includeImageLanguage = includeImageLanguage
            )
        }
    }.awaitAll().filterNotNull()
}
