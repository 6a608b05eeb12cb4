package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/** The ids Simkl gives a title; any may be missing. */
@Serializable
data class SimklMediaIds(
    val simkl: Long? = null,
    val imdb: String? = null,
    val tmdb: String? = null,
    val tvdb: String? = null,
    val slug: String? = null
)
