package com.vellenix.plus.music.spotify

import com.vellenix.plus.music.data.model.Song

/** A playlist kept on this device; [browseId] is the id the detail screen opens it by. */
data class LocalPlaylist(
    val id: String,
    val title: String,
    val songs: List<Song>,
    val thumbnailUrl: String? = null,
    val subtitle: String = "${songs.size} músicas",
) {
    val browseId: String get() = "local:playlist:$id"
}
