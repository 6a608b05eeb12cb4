package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.SongMenu

/** A song's menu parsed from the Innertube `next` response. */
suspend fun songMenu(videoId: String): SongMenu =
    InnertubeParser.parseSongMenu(Innertube.next(videoId), videoId)
        ?: error("no menu for $videoId")
