package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser

/**
 * Whether the signed-in user owns [browseId], or only follows it.
 */
internal suspend fun playlistOwned(browseId: String): Boolean =
    InnertubeParser.parsePlaylistOwned(Innertube.browse(browseId))
