package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.MetaPreview

/** The preview of one TMDB recommendation; null when it has no name to show. */
internal suspend fun moreLikeThisPreview(
    result: TmdbRecommendationResult,
    fallbackType: String,
    service: TmdbMetadataService,
    includeImageLanguage: String,
    normalizedLanguage: String
): MetaPreview? = MoreLikeThisItemBuilder(result, fallbackType, service, includeImageLanguage, normalizedLanguage).build()
