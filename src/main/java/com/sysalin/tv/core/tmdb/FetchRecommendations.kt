package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.coroutineScope

/**
 * TMDB's recommendations for [tmdbId] (a TMDB id, optionally "tmdb:"-prefixed) as landscape
 * previews in [language], those originally in that language first, then by vote average; empty when
 * the id is not numeric or TMDB has none.
 */
suspend fun TmdbMetadataService.fetchRecommendations(
    tmdbId: String,
    contentType: ContentType,
    language: String
): List<MetaPreview> {
    val numericId = tmdbId.removePrefix("tmdb:").substringBefore(':').trim().toIntOrNull() ?: return emptyList()
    val normalizedLanguage = normalizeLanguage(language)
    val tmdbType = if (contentType == ContentType.SERIES || contentType == ContentType.TV) "tv" else "movie"
    val results = if (tmdbType == "tv") {
        tmdbApi.getTvRecommendations(numericId, TMDB_API_KEY, normalizedLanguage).body()
    } else {
        tmdbApi.getMovieRecommendations(numericId, TMDB_API_KEY, normalizedLanguage).body()
    }?.results.orEmpty()
        .sortedWith(VoteAverageDescendingComparator(LanguageMatchComparator(normalizedLanguage.substringBefore('-'))))
    return coroutineScope {
        fetchMoreLikeThisItems(this, results, tmdbType, this@fetchRecommendations, imageLanguages(normalizedLanguage), normalizedLanguage)
    }
}
