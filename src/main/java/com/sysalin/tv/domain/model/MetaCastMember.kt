package com.sysalin.tv.domain.model

/**
 * One person of a meta's cast; tmdbId opens the person's page when known.
 */
data class MetaCastMember(
    val name: String,
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null
)
