package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.model.PlaylistPrivacy

// Create a playlist with the given visibility, seeded with the given tracks,
// returning the new playlist's id.
suspend fun createPlaylist(title: String, privacy: PlaylistPrivacy, videoIds: List<String>): String =
    Innertube.createPlaylist(title, privacy, videoIds = videoIds)
