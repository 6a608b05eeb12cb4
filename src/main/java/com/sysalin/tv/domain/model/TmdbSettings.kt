package com.sysalin.tv.domain.model

/**
 * TMDB enrichment: off unless [enabled]; each use* switch lets TMDB fill one group of fields.
 * [modernHomeEnabled] also enriches the modern home layout.
 */
data class TmdbSettings(
    val enabled: Boolean = false,
    val modernHomeEnabled: Boolean = false,
    val language: String = "en",
    val useArtwork: Boolean = true,
    val useBasicInfo: Boolean = true,
    val useDetails: Boolean = true,
    val useCredits: Boolean = true,
    val useProductions: Boolean = true,
    val useNetworks: Boolean = true,
    val useEpisodes: Boolean = true,
    val useMoreLikeThis: Boolean = true,
    val useCollections: Boolean = true
)
