package com.sysalin.tv.domain.model

/**
 * A TMDB list, collection, company, network, person or discover query feeding a folder.
 * [tmdbId] names the list/collection/company/network/person; DISCOVER needs none.
 */
data class TmdbCollectionSource(
    val sourceType: TmdbCollectionSourceType,
    val title: String,
    val tmdbId: Int? = null,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String? = DEFAULT_SORT_BY,
    val filters: TmdbCollectionFilters = TmdbCollectionFilters(),
    val crewJob: String? = null
) : CollectionSource {
    companion object {
        const val DEFAULT_SORT_BY = "popularity.desc"
    }
}
