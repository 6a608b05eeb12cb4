package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

/**
 * One rail of an entity page: the titles of one media type in one order, loaded up to [page];
 * [hasMore] while TMDB has further pages, [isLoading] while the next one is on its way.
 */
data class TmdbEntityRail(
    val mediaType: TmdbEntityMediaType,
    val railType: TmdbEntityRailType,
    val items: List<MetaPreview>,
    val page: Int,
    val hasMore: Boolean,
    val isLoading: Boolean = false
)
