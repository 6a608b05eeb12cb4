package com.sysalin.tv.domain.model

/** TMDB media type, with the name TMDB uses in its paths. */
enum class TmdbCollectionMediaType(val value: String) {
    MOVIE("movie"),
    TV("tv")
}
