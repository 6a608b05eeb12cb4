package com.sysalin.tv.domain.model

/**
 * One resource an addon's manifest declares ("catalog", "meta", "stream", "subtitles"), with the
 * types and id prefixes it is limited to; null idPrefixes means any id.
 */
data class AddonResource(
    val name: String,
    val types: List<String>,
    val idPrefixes: List<String>?
)
