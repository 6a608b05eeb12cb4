package com.sysalin.tv.core.server

/**
 * Asks for the title and cover of a TMDB source (list, collection, company, network or person).
 */
data class TmdbSourceMetadataRequest(
    val tmdbId: Int
)
