package com.sysalin.tv.core.streams

import kotlinx.serialization.Serializable

/**
 * A named regex over a stream's texts and the badge it shows when it matches.
 */
@Serializable
data class StreamBadgeFilter(
    val name: String = "",
    val pattern: String = "",
    val isEnabled: Boolean = true,
    val imageURL: String = "",
    val tagColor: String = "",
    val tagStyle: String = "",
    val textColor: String = "",
    val borderColor: String = "",
)
