package com.sysalin.tv.core.server

/**
 * A search for a TMDB company or collection sent from the web config page.
 */
data class TmdbSourceSearchRequest(
    val query: String
)
