/*
 * Passes the playlist ID and new title straight to Innertube.renamePlaylist, returning nothing.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** Body of [YtMusicRepository.renamePlaylist]. */
internal suspend fun renamePlaylistCall(playlistId: String, title: String) {
    Innertube.renamePlaylist(playlistId, title)
}
