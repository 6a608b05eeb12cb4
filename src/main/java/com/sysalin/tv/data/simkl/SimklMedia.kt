package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/** A movie, show or anime as Simkl lists it; [type] is "movie", "show" or "anime". */
@Serializable
data class SimklMedia(
    val type: String,
    val title: String? = null,
    val year: Int? = null,
    val ids: SimklMediaIds = SimklMediaIds()
) {
    val isMovie: Boolean get() = type == "movie"
}
