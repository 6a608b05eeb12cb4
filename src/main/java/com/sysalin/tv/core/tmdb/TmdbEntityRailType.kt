package com.sysalin.tv.core.tmdb

/** The order a rail of an entity's titles is listed in, with the TMDB discover sort it asks for. */
enum class TmdbEntityRailType(val value: String, internal val sortBy: String) {
    POPULAR("popular", "popularity.desc"),
    TOP_RATED("top_rated", "vote_average.desc")
}
