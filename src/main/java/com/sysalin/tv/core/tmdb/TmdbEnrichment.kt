package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaTrailer

/**
 * What TMDB adds to a title in the user's language: texts, artwork (full image URLs), details and
 * YouTube trailers, the cast with their TMDB ids, and the collection (franchise) a movie belongs to. Null fields are left to the
 * addon's own values.
 */
data class TmdbEnrichment(
    val localizedTitle: String? = null,
    val description: String? = null,
    val genres: List<String> = emptyList(),
    val backdrop: String? = null,
    val poster: String? = null,
    val logo: String? = null,
    val runtimeMinutes: Int? = null,
    val status: String? = null,
    val ageRating: String? = null,
    val language: String? = null,
    val countries: List<String>? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val cast: List<MetaCastMember> = emptyList(),
    val collectionId: Int? = null,
    val collectionName: String? = null,
)
