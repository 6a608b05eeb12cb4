/*
 * Works out the moves that turn the current ID order into the target order, then sends them in
 * batches.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** Body of [YtMusicRepository.reorderPlaylist]. */
internal suspend fun reorderPlaylistCall(current: List<String>, target: List<String>, playlistId: String) {
    // For example, 120 moves become three calls in a row of 50, 50 and 20 moves; zero moves send
    // no request.
    for (chunk in com.vellenix.plus.music.data.model.playlistMoves(current, target).chunked(50)) {
        Innertube.movePlaylistItems(playlistId = playlistId, moves = chunk)
    }
}
