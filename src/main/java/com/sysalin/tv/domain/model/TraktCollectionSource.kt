package com.sysalin.tv.domain.model

/** A Trakt list feeding a folder, sorted by [sortBy] ("rank" by default) in [sortHow] order. */
data class TraktCollectionSource(
    val title: String,
    val traktListId: Long,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String = "rank",
    val sortHow: String = "asc"
) : CollectionSource
