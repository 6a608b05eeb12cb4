package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser

// Fetches a collection and returns its tracks. Album ids (`MPREb`) go through
// the album page; `VL` playlist ids also get their ownership info parsed from
// the same browse response.
suspend fun browseSongs(browseId: String): YtMusicRepository.SongPage {
    val json = Innertube.browse(browseId)
    // Album ids need the album-page parser; every other id, including `VL` playlists, uses the
    // generic one.
    val page = if (browseId.startsWith("MPREb"))
        YtMusicRepository.albumPageOf(json)
    else YtMusicRepository.pageOf(json)
    // Ownership is parsed from the same JSON, so no second browse request is made.
    return if (!browseId.startsWith("VL")) page
    else page.copy(ownedPlaylist = InnertubeParser.parsePlaylistOwned(json))
}
