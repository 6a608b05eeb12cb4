package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

/** A TMDB movie collection (a franchise) with its films in release order. */
data class TmdbMovieCollection(
    val name: String?,
    val items: List<MetaPreview>,
)
