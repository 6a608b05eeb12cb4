/*
 * Turns recommendation results into previews, resolving each one concurrently in the given scope
 * and dropping any that resolve to null.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun fetchMoreLikeThisItems(
    scope: CoroutineScope,
    recommendationResults: List<TmdbRecommendationResult>,
    tmdbType: String,
    service: TmdbMetadataService,
    includeImageLanguage: String,
    normalizedLanguage: String
): List<MetaPreview> {
    // The output keeps the input order, since awaitAll returns results in the order of the
    // deferreds; a failure in any child makes awaitAll throw.
    return recommendationResults.map { result ->
        scope.async {
            moreLikeThisPreview(
                result = result,
                fallbackType = tmdbType,
                service = service,
                includeImageLanguage = includeImageLanguage,
                normalizedLanguage = normalizedLanguage
            )
        }
    }.awaitAll().filterNotNull()
}
