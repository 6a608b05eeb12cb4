package com.sysalin.tv.domain.model

/**
 * A link an addon attaches to a meta (genre, cast, IMDb page...), grouped by category.
 */
data class MetaLink(
    val name: String,
    val category: String,
    val url: String
)
