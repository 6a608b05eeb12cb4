package com.sysalin.tv.domain.model

/**
 * The streams one source (an addon, or a local scraper with no logo) found for a title.
 */
data class AddonStreams(
    val addonName: String,
    val addonLogo: String?,
    val streams: List<Stream>
)
