package com.sysalin.tv.data.trailer

/** YouTube client profile: API key, client id and version, user agent, request context and priority. */
internal data class YouTubeClient(
    val key: String,
    val id: String,
    val version: String,
    val userAgent: String,
    val context: Map<String, Any>,
    val priority: Int
)
