package com.sysalin.tv.domain.model

/**
 * A trailer an addon lists for a meta; ytId is set for YouTube trailers.
 */
data class MetaTrailer(
    val source: String? = null,
    val type: String? = null,
    val name: String? = null,
    val ytId: String? = null,
    val lang: String? = null
)
