package com.sysalin.tv.domain.model

/**
 * A production company or TV network of a meta, shown by its logo when it has one.
 */
data class MetaCompany(
    val name: String,
    val logo: String? = null,
    val tmdbId: Int? = null
)
