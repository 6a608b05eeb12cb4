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
