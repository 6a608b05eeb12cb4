package com.sysalin.tv.domain.model

/**
 * Full details of one title, as an addon's meta resource (or TMDB) returns it.
 */
data class Meta(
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
    val runtime: String?,
    val director: List<String>,
    val cast: List<MetaCastMember> = emptyList(),
    val videos: List<Video> = emptyList(),
    val country: String?,
    val language: String?,
    val links: List<MetaLink>,
    /** The addon's own type name; differs from [type] only for types the app does not know. */
    val rawType: String = type.toApiString(),
    val status: String? = null,
    val ageRating: String? = null,
    val imdbId: String? = null,
    val released: String? = null,
    val landscapePoster: String? = null,
    val productionCompanies: List<MetaCompany> = emptyList(),
    val networks: List<MetaCompany> = emptyList(),
    val trailers: List<MetaTrailer> = emptyList(),
    val trailerYtIds: List<String> = emptyList()
) {
    /** The type name to use in addon requests and item keys. */
    val apiType: String
        get() = type.toApiString(rawType)

    /** The widest artwork there is: background, else landscape poster, else poster. */
    val backdropUrl: String?
        get() = background ?: landscapePoster ?: poster
}
