package com.vellenix.plus.music.data.model

/** Artist name with an optional browse id. */
data class ArtistCredit(
    val name: String,
    val browseId: String? = null,
)
