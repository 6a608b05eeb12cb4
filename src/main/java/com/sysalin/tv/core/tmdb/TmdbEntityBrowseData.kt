package com.sysalin.tv.core.tmdb

/** A company's or network's page: its name and the rails of its titles that are not empty. */
data class TmdbEntityBrowseData(
    val kind: TmdbEntityKind,
    val entityId: Int,
    val name: String,
    val rails: List<TmdbEntityRail>
)
