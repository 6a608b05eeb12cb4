package com.sysalin.tv.domain.model

/** What the addon parsed from a release name (resolution, codec, audio, group...). */
data class StreamClientResolveParsed(
    val rawTitle: String?,
    val parsedTitle: String?,
    val resolution: String?,
    val quality: String?,
    val codec: String?,
    val edition: String?,
    val audio: List<String>?,
    val channels: List<String>?,
    val hdr: List<String>?,
    val group: String?
)
