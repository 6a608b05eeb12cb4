package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** A movie or show in an MDBList list. */
@Serializable
data class MdbListLibraryItem(
    val type: MdbListItemType,
    val ids: MdbListIds,
    val title: String,
    val year: Int? = null,
) {
    /** The id the app knows the title by: its IMDb id, else "tmdb:…". */
    val contentId: String
        get() = ids.imdb?.takeIf { it.isNotBlank() } ?: ids.tmdb?.let { "tmdb:$it" } ?: "mdblist:${mediaKey(ids)}"

    val contentType: String
        get() = if (type == MdbListItemType.MOVIE) "movie" else "series"
}
