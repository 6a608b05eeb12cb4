package com.sysalin.tv.domain.model

/**
 * One source a local scraper found; it becomes a [Stream] named after the scraper.
 */
data class LocalScraperResult(
    val title: String,
    val url: String,
    val name: String? = null,
    val quality: String? = null,
    val size: String? = null,
    val infoHash: String? = null,
    val headers: Map<String, String>? = null,
    val subtitles: List<Subtitle> = emptyList()
)
