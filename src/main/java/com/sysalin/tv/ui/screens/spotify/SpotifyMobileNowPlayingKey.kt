/*
 * Builds a lazy-list key from both the queue position and its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

internal fun nowPlayingKey(key: (Int, Song) -> Any, items: List<Song>) = { index: Int -> key(index, items[index]) }
