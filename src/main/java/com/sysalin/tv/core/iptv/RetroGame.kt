/*
 * Describes one downloadable retro game entry.
 */
package com.sysalin.tv.core.iptv

/**
 * Only the first six fields are required; the rest default to empty strings, 0L, or source
 * "panel".
 */
data class RetroGame(
    val id: String,
    val title: String,
    val slug: String,
    val platform: String,
    val cover: String,
    val downloadUrl: String,
    val description: String = "",
    val source: String = "panel",
    val videoUrl: String = "",
    val fileSize: String = "",
    val fileName: String = "",
    val sizeBytes: Long = 0L,
    val genre: String = "",
    val year: String = ""
)
