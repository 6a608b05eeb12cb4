/*
 * Turns a per-playlist key function into one that takes an index, by reading items at that index.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LocalPlaylist

internal class PlaylistPickerKey(
    private val key: (LocalPlaylist) -> Any?,
    private val items: List<LocalPlaylist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
