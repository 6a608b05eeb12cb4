package com.sysalin.tv.data.mediaserver

/**
 * One movie or show of a server library with the external ids the server knows for it, keyed by
 * lower-case provider name ("imdb", "tmdb", ...).
 */
data class ServerIndexEntry(
    val itemId: String,
    val externalIds: Map<String, String>,
)
