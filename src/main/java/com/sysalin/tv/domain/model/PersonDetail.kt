package com.sysalin.tv.domain.model

/**
 * A cast or crew member's TMDB page: biography and the titles they appear in, as catalog items.
 */
data class PersonDetail(
    val tmdbId: Int,
    val name: String,
    val biography: String?,
    val birthday: String?,
    val deathday: String?,
    val placeOfBirth: String?,
    val profilePhoto: String?,
    /** The department TMDB best knows them for ("Acting", "Directing"). */
    val knownFor: String?,
    val movieCredits: List<MetaPreview>,
    val tvCredits: List<MetaPreview>
)
