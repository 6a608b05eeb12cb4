/*
 * Adds videos to a playlist by passing straight through to Innertube.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

internal suspend fun addToPlaylist(playlistId: String, videoIds: List<String>): Map<String, String> =
    Innertube.addToPlaylist(playlistId, videoIds)
