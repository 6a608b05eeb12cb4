package com.sysalin.tv.domain.model

/**
 * A subtitle track an addon (or the stream itself) offers; [lang] is the addon's language code.
 */
data class Subtitle(
    val id: String,
    val url: String,
    val lang: String,
    val addonName: String,
    val addonLogo: String?,
    /** Headers to send when downloading the file. */
    val headers: Map<String, String>? = null
)
