package com.sysalin.tv.domain.repository

import com.sysalin.tv.domain.model.Subtitle

/** Subtitles of a video from the installed addons that serve them (data.repository.SubtitleRepositoryImpl). */
interface SubtitleRepository {
    /**
     * Subtitles of [videoId] (of a [type] title) from every enabled addon with a subtitles
     * resource; [videoHash] and [videoSize] (the stream's, when known) let addons match the exact
     * file. An addon that fails adds nothing.
     */
    suspend fun getSubtitles(
        type: String,
        videoId: String,
        videoHash: String? = null,
        videoSize: Long? = null
    ): List<Subtitle>
}
