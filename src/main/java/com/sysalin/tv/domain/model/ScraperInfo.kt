package com.sysalin.tv.domain.model

/**
 * An installed scraper with its runtime state. [enabled] is the user's switch; [manifestEnabled]
 * is whether the repository still offers it as usable.
 */
data class ScraperInfo(
    val id: String,
    val name: String,
    val description: String,
    val version: String,
    val filename: String,
    /** Content types it can search: "movie", "tv". */
    val supportedTypes: List<String>,
    val enabled: Boolean,
    val manifestEnabled: Boolean,
    val logo: String?,
    val contentLanguage: List<String>,
    val repositoryId: String,
    val formats: List<String>?,
    val type: RepositoryType = RepositoryType.SYSALIN_JS
)
