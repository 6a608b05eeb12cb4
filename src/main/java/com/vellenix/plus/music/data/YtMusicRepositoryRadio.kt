package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.Song

// Radio: the watch "next" queue for a video. Failures propagate to the caller.
internal suspend fun radio(videoId: String): List<Song> =
    InnertubeParser.parseWatchQueue(Innertube.next(videoId))
