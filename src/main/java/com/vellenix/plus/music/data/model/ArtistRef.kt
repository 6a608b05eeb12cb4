package com.vellenix.plus.music.data.model

/** One artist named on a track: its display [name] and, when known, its
 *  channel [browseId]. */
data class ArtistRef(
    val name: String,
    val browseId: String? = null,
)
