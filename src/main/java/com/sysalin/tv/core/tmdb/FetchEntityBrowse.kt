package com.sysalin.tv.core.tmdb

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The page of TMDB company or network [entityId] named [name]: the first page of each rail (a
 * company lists movies and series, a network series only), loaded side by side. Empty rails are
 * left out; a rail that fails is left out too, unless every rail failed, when the first failure
 * is thrown.
 */
suspend fun TmdbMetadataService.fetchEntityBrowse(
    kind: TmdbEntityKind,
    entityId: Int,
    name: String,
    language: String
): TmdbEntityBrowseData = coroutineScope {
    val mediaTypes = when (kind) {
        TmdbEntityKind.COMPANY -> listOf(TmdbEntityMediaType.MOVIE, TmdbEntityMediaType.TV)
        TmdbEntityKind.NETWORK -> listOf(TmdbEntityMediaType.TV)
    }
    val results = mediaTypes.flatMap { mediaType ->
        TmdbEntityRailType.entries.map { railType ->
            async { runCatching { fetchEntityRailPage(kind, entityId, mediaType, railType, 1, language) } }
        }
    }.awaitAll()
    if (results.all { it.isFailure }) throw results.first().exceptionOrNull()!!
    TmdbEntityBrowseData(
        kind = kind,
        entityId = entityId,
        name = name,
        rails = results.mapNotNull { it.getOrNull() }.filter { it.items.isNotEmpty() }
    )
}

/**
 * Page [page] of one rail of TMDB company or network [entityId]: its titles of [mediaType] in the
 * order of [railType]. Throws when TMDB does not answer.
 */
suspend fun TmdbMetadataService.fetchEntityRailPage(
    kind: TmdbEntityKind,
    entityId: Int,
    mediaType: TmdbEntityMediaType,
    railType: TmdbEntityRailType,
    page: Int,
    language: String
): TmdbEntityRail {
    val response = tmdbApi.discover(
        mediaType = mediaType.value,
        apiKey = TMDB_API_KEY,
        language = normalizeLanguage(language),
        page = page.coerceAtLeast(1),
        sortBy = railType.sortBy,
        withCompanies = if (kind == TmdbEntityKind.COMPANY) entityId.toString() else null,
        withNetworks = if (kind == TmdbEntityKind.NETWORK) entityId.toString() else null
    ).body() ?: throw IllegalStateException("TMDB discover is not available")
    val isTv = mediaType == TmdbEntityMediaType.TV
    val items = response.results.orEmpty().mapNotNull {
        tmdbPreview(it.id, isTv, it.title ?: it.name, it.overview, it.releaseDate ?: it.firstAirDate,
            it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
    }
    val current = response.page ?: page
    return TmdbEntityRail(
        mediaType = mediaType,
        railType = railType,
        items = items,
        page = current,
        hasMore = (response.totalPages ?: current) > current
    )
}
