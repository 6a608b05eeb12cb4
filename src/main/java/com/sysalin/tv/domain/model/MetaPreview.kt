package com.sysalin.tv.domain.model

/**
 * One item of a catalog row, as an addon's catalog (or TMDB, or the IPTV layer) lists it.
 * The first eleven fields are what every source gives; the rest are filled by enrichment
 * (TMDB, MDBList) or by richer addons and default to empty.
 */
data class MetaPreview(
    val id: String,
    val type: ContentType,
    val name: String,
    val poster: String?,
    val posterShape: PosterShape,
    val background: String?,
    val logo: String?,
    val description: String?,
    val releaseInfo: String?,
    val imdbRating: Float?,
    val genres: List<String>,
    /** The addon's own type name; differs from [type] only for types the app does not know. */
    val rawType: String = type.toApiString(),
    val runtime: String? = null,
    val status: String? = null,
    val ageRating: String? = null,
    val language: String? = null,
    val released: String? = null,
    val country: String? = null,
    val imdbId: String? = null,
    val landscapePoster: String? = null,
    val rawPosterUrl: String? = null,
    val thumbnailUrl: String? = null,
    val tmdbBackdropPath: String? = null,
    val tmdbPosterPath: String? = null,
    val director: List<String> = emptyList(),
    val links: List<MetaLink> = emptyList(),
    val trailerYtIds: List<String> = emptyList(),
    val voteCount: Int? = null,
    /** Base URL of the addon whose catalog listed this item, when it came from one. */
    val sourceAddonBaseUrl: String? = null,
    val mdbListRatings: MDBListRatings? = null,
    val mdbListRatingOrder: List<String> = MDBListSettings.DEFAULT_RATING_ORDER
) {
    /** The type name to use in addon requests and item keys. */
    val apiType: String
        get() = type.toApiString(rawType)

    /** The widest artwork there is: background, else landscape poster, else poster. */
    val backdropUrl: String?
        get() = background ?: landscapePoster ?: poster
}
