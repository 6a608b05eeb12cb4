/*
 * Returns the account's listening history as songs, fetched through the repository.
 */
package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.Song

suspend fun history(): List<Song> =
    YtMusicRepository.fetchHistory()
