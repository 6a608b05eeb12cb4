package com.sysalin.tv.domain.model

/**
 * Scores MDBList returns for one title, one per provider the ratings settings can show (see
 * MDBListSettings); null where the provider has no score for it.
 */
data class MDBListRatings(
    val imdb: Double? = null,
    val trakt: Double? = null,
    val tmdb: Double? = null,
    val tomatoes: Double? = null,
    val audience: Double? = null,
    val letterboxd: Double? = null,
    val metacritic: Double? = null,
    val mal: Double? = null
)
