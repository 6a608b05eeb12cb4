/*
 * Passes the playlist ID and its list of string pairs unchanged to Innertube.removeFromPlaylist.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** Body of [YtMusicRepository.removeFromPlaylist]. */
internal suspend fun removeFromPlaylistCall(playlistId: String, entries: List<Pair<String, String>>) {
    Innertube.removeFromPlaylist(playlistId, entries)
}
