package com.sysalin.tv.data.repository

/** The service ids one content id carries ("tt…" IMDb, or "tmdb:", "trakt:", "simkl:" prefixed). */
data class ContentIds(
    val imdb: String? = null,
    val tmdb: Int? = null,
    val trakt: Int? = null,
    val simkl: Long? = null,
)

/**
 * Reads the ids in [id]; only its first part counts ("tmdb:603:1:2" gives TMDB 603,
 * "tt0133093:2:5" gives IMDb tt0133093). An id of any other form gives no ids.
 */
fun parseContentIds(id: String): ContentIds {
    val trimmed = id.trim()
    val prefix = trimmed.substringBefore(':').lowercase()
    val value = trimmed.substringAfter(':', "").substringBefore(':').trim()
    return when {
        prefix.startsWith("tt") -> ContentIds(imdb = trimmed.substringBefore(':'))
        prefix == "tmdb" -> ContentIds(tmdb = value.toIntOrNull())
        prefix == "trakt" -> ContentIds(trakt = value.toIntOrNull())
        prefix == "simkl" -> ContentIds(simkl = value.toLongOrNull())
        else -> ContentIds()
    }
}
