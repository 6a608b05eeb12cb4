package com.sysalin.tv.core.streams

import kotlinx.serialization.Serializable

/**
 * One imported filter set; only active imports take part in matching.
 */
@Serializable
data class StreamBadgeImport(
    val sourceUrl: String,
    val isActive: Boolean = true,
    val filters: List<StreamBadgeFilter> = emptyList(),
)
