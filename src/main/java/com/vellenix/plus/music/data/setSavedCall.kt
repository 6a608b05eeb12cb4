/*
 * Maps the saved flag onto the like argument of Innertube.ratePlaylist for the given playlist.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** Body of [YtMusicRepository.setSaved]. */
internal suspend fun setSavedCall(playlistId: String, saved: Boolean) {
    Innertube.ratePlaylist(playlistId, like = saved)
}
