package com.sysalin.tv.core.debrid

import java.util.Locale

/** One file of a torrent as a debrid service lists it; [index] is its place in the torrent. */
internal data class DebridFileCandidate<T>(val file: T, val name: String, val size: Long, val index: Int)

private val VIDEO_EXTENSIONS = setOf("mkv", "mp4", "avi", "m4v", "mov", "webm", "ts", "m2ts", "wmv", "mpg", "mpeg")
private val SAMPLE = Regex("(^|[^a-z])(sample|trailer)([^a-z]|$)")

internal fun isVideo(name: String): Boolean =
    name.substringAfterLast('.', "").lowercase(Locale.ROOT) in VIDEO_EXTENSIONS

private fun matchesEpisode(name: String, season: Int, episode: Int): Boolean {
    val lower = name.lowercase(Locale.ROOT)
    val patterns = listOf(
        Regex("s0*$season[ ._-]?e0*$episode(?!\\d)"),
        Regex("(?<!\\d)0*${season}x0*$episode(?!\\d)"),
    )
    return patterns.any { it.containsMatchIn(lower) }
}

/**
 * Picks the file to play: the requested index when it names a video, else for an episode the
 * largest video whose name carries that season and episode, else the largest video that is not
 * a sample. Null when the torrent holds no video.
 */
internal fun <T> selectDebridFile(files: List<DebridFileCandidate<T>>, request: DebridFileRequest): T? {
    val videos = files.filter { isVideo(it.name) }
    request.fileIdx?.let { idx -> videos.firstOrNull { it.index == idx }?.let { return it.file } }
    if (request.season != null && request.episode != null) {
        videos.filter { matchesEpisode(it.name.substringAfterLast('/'), request.season, request.episode) }
            .maxByOrNull { it.size }
            ?.let { return it.file }
    }
    return (videos.filterNot { SAMPLE.containsMatchIn(it.name.lowercase(Locale.ROOT)) }.ifEmpty { videos })
        .maxByOrNull { it.size }
        ?.file
}
