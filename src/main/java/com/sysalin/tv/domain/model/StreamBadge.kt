package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * A badge an imported stream filter shows on the streams it matches: an image, or a text tag in
 * the given colours and style. Colours are the filter's own strings; blank means not set.
 */
@Serializable
data class StreamBadge(
    val name: String,
    val imageURL: String = "",
    val tagColor: String = "",
    val tagStyle: String = "",
    val textColor: String = "",
    val borderColor: String = ""
)
