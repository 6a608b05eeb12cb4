/*
 * A list entry as MDBList returns it, plus the id and type strings the library uses.
 */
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
    /**
     * Recomputed on each read: the IMDb id first, else a prefixed TMDB, TVDB or Trakt id.
     */
    val contentId: String
        get() = mdbListContentId(ids)

    val contentType: String
        get() = if (type == MdbListItemType.MOVIE) "movie" else "series"
}
