package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/**
 * The next slice of tracks, fetched with the token the previous page handed back.
 */
internal suspend fun moreSongs(token: String): YtMusicRepository.SongPage =
    YtMusicRepository.pageOf(Innertube.browseContinuation(token))
