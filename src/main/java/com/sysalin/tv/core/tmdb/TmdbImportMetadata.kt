package com.sysalin.tv.core.tmdb

/** The name and cover of a TMDB source when it is imported as a folder. */
data class TmdbImportMetadata(
    val title: String?,
    val coverImageUrl: String?,
)
