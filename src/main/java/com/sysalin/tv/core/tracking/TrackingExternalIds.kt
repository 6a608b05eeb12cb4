package com.sysalin.tv.core.tracking

/**
 * The ids a tracking service may know an item under; any of them may be missing.
 */
data class TrackingExternalIds(
    val imdb: String? = null,
    val tmdb: Int? = null,
    val tvdb: Int? = null,
    val trakt: Long? = null,
    val simkl: Long? = null,
) {
    val hasAny: Boolean
        get() = !imdb.isNullOrBlank() || tmdb != null || tvdb != null || trakt != null || simkl != null
}
