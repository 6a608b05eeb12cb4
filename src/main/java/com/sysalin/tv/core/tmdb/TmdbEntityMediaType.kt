package com.sysalin.tv.core.tmdb

/** The TMDB media type of an entity rail, with the name TMDB uses in its discover path. */
enum class TmdbEntityMediaType(val value: String) {
    MOVIE("movie"),
    TV("tv")
}
