/*
 * Fetches all paged songs for a browse id; an empty list throws IllegalStateException.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.model.Song

internal suspend fun allSongs(browseId: String): List<Song> =
    YtMusicRepository.songsPaged(browseId).let { all ->
        if (all.isEmpty()) error("No tracks here") else all
    }
