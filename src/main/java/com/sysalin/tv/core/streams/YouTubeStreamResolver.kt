package com.sysalin.tv.core.streams

import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.model.Stream

/**
 * Plays addon streams that point at a YouTube video (`ytId`) through the in-app extractor.
 */
class YouTubeStreamResolver(
    private val extractor: InAppYouTubeExtractor,
) {
    fun canResolve(stream: Stream): Boolean = !stream.ytId.isNullOrBlank() && stream.url.isNullOrBlank()

    /** One URL holding both video and audio (for a player that takes a single URL), or null. */
    suspend fun resolveSingleUrl(stream: Stream): String? {
        val id = stream.ytId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return extractor.extractSingleUrl("https://www.youtube.com/watch?v=$id")
    }
}
