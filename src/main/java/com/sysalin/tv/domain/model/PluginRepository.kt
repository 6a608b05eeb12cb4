package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

/**
 * A plugin repository the user added: a manifest URL listing scrapers (or extensions).
 * Stored as JSON in the plugin settings.
 */
@JsonClass(generateAdapter = true)
data class PluginRepository(
    val id: String,
    val name: String,
    val url: String,
    val description: String? = null,
    val enabled: Boolean = true,
    /** When the repository was last refreshed, in epoch milliseconds; 0 before the first. */
    val lastUpdated: Long = 0L,
    val scraperCount: Int = 0,
    val type: RepositoryType = RepositoryType.SYSALIN_JS
)
