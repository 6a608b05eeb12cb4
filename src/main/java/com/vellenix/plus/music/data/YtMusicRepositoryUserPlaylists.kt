package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.UserPlaylist

/** The user's playlists from the paged `FEmusic_liked_playlists` library items. */
suspend fun userPlaylists(): List<UserPlaylist> =
    InnertubeParser.parseUserPlaylists(YtMusicRepository.libraryItemsPaged("FEmusic_liked_playlists"))
