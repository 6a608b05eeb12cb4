package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.Song

/** Re-derive a single [Song] by id from a watch-queue `next` response. */
suspend fun trackLinks(videoId: String): Song =
    InnertubeParser.parseWatchQueue(Innertube.next(videoId)).firstOrNull { it.videoId == videoId }
        ?: error("no watch entry for $videoId")
