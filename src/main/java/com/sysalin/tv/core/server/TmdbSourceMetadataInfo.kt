package com.sysalin.tv.core.server

/**
 * The title and cover of a TMDB source; either may be unknown.
 */
data class TmdbSourceMetadataInfo(
    val title: String? = null,
    val coverImageUrl: String? = null
)
