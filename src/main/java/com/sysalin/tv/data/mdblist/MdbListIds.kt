package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** The ids MDBList gives an item; any may be missing. */
@Serializable
data class MdbListIds(
    val imdb: String? = null,
    val tmdb: Int? = null,
    val tvdb: Int? = null,
    val trakt: Long? = null,
)

/** The id the app knows a title by: its IMDb id, else "tmdb:…", "tvdb:…" or "trakt:…". */
internal fun mdbListContentId(ids: MdbListIds): String =
    ids.imdb?.takeIf { it.isNotBlank() }
        ?: ids.tmdb?.let { "tmdb:$it" }
        ?: ids.tvdb?.let { "tvdb:$it" }
        ?: "trakt:${ids.trakt}"

/** Every form of id the app may name this title by. */
internal fun mdbListContentIds(ids: MdbListIds): Set<String> = buildSet {
    ids.imdb?.takeIf { it.isNotBlank() }?.let { add(it.lowercase()) }
    ids.tmdb?.let { add("tmdb:$it") }
    ids.tvdb?.let { add("tvdb:$it") }
    ids.trakt?.let { add("trakt:$it") }
}
