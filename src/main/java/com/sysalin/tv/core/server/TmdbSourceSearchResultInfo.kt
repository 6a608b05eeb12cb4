package com.sysalin.tv.core.server

/**
 * One TMDB company or collection found for the web config page.
 */
data class TmdbSourceSearchResultInfo(
    val id: Int,
    val title: String,
    val subtitle: String? = null,
    val coverImageUrl: String? = null
)
